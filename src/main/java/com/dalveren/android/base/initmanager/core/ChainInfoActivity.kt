/*
 * Shows recorded task-execution timings as one scrolling list. The activity reads three intent
 * extras: JSON lists of main-thread tasks and of graph logs, plus a process name. When all three
 * are absent it uses TaskExecuteMonitor's in-process records instead. It then flattens everything
 * into a single list of mixed types. The nested adapter picks each row's layout from the runtime
 * type of its element, so the order built in initData is the display order. onCreate must set the
 * layout before initView and initData look up views by id.
 */
package com.dalveren.android.base.initmanager.core

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.initmanager.core.model.GraphExecutionLog
import com.dalveren.android.base.initmanager.core.model.TaskExecutionInfo
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import he.LayoutResources
import he.ViewIdResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class ChainInfoActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Flat row list: an optional main-thread summary first, then for each graph its title, and for
     * each chain of that graph a title followed by the chain's own entries.
     */
    private var mData = ArrayList<Any>()
    /**
     * The same adapter instance is attached to the RecyclerView in initView and filled later in
     * initData, so the list is wired before it has data.
     */
    private var mAdapter: ChainInfoListAdapter = ChainInfoListAdapter()

    data class GraphTitleInfo(
        val totalTime: Long,
        val syncTime: Long,
        val graphName: String
    )

    /**
     * chainNum counts from 1 within its graph and is shown as "Chain" plus that number.
     */
    data class ChainTitleInfo(val totalTime: Long, val syncTime: Long, val chainNum: Int)
    /**
     * Wraps every main-thread task in one object so the whole set takes a single row drawn by
     * TasksBarView.
     */
    data class MainThreadTasks(val tasks: ArrayList<TaskExecutionInfo>)

    private fun initData() {
        // A missing extra makes getStringExtra return null, and Gson's fromJson returns null for a
        // null string, so an absent section comes out as null rather than an empty list.
        var singleTasksInfo = unMarshalSingleTasksInfo(intent.getStringExtra("MainThreadTasks"))
        var chainInfo: ArrayList<GraphExecutionLog>? =
            unMarshalChainInfo(intent.getStringExtra("ChainInfo"))
        var process: String? = intent.getStringExtra("ProcessName")
        // Nothing passed in: show this process's own records
        if (singleTasksInfo == null && chainInfo == null && process == null) {
            singleTasksInfo = TaskExecuteMonitor.mainThreadTasks
            chainInfo = TaskExecuteMonitor.timeConsumingGraphs
            process = "Main"
        }

        if (singleTasksInfo != null) {
            mData.add(MainThreadTasks(singleTasksInfo))
        }

        if (chainInfo != null) {
            for (info in chainInfo) {
                // The counter resets for each graph and is pre-incremented, so a graph with two
                // chains gives Chain1 and Chain2, and the next graph starts again at Chain1.
                var number = 0
                mData.add(
                    GraphTitleInfo(
                        info.graphExecutionTime, info.graphMainThreadExecutionTime,
                        info.graphName
                    )
                )
                info.taskChains.forEach {
                    mData.add(
                        ChainTitleInfo(
                            it.chainExecutionTime,
                            it.syncTasksTotalTime, ++number
                        )
                    )
                    // The chain's entries are added right after its title, so they appear beneath
                    // it in the list.
                    mData.addAll(it.chainList)
                }
            }
        }
        // Passes the list reference itself, not a copy, and triggers a full refresh of the
        // RecyclerView.
        mAdapter.setDate(mData)

        // In the fallback case this reads "Process:: Main".
        findViewById<Toolbar>(ViewIdResources.toolbar).title = "Process:: $process"
    }

    private fun initView() {
        // Relies on setContentView having run, since it looks up the RecyclerView by id.
        findViewById<RecyclerView>(ViewIdResources.rv_chain_list).apply {
            layoutManager = LinearLayoutManager(this@ChainInfoActivity)
            adapter = mAdapter
        }
    }

    private fun unMarshalChainInfo(info: String?): ArrayList<GraphExecutionLog>? {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds GraphExecutionLog objects instead of generic maps.
        val type = object : TypeToken<ArrayList<GraphExecutionLog>?>() {}.type
        return Gson().fromJson(info, type)
    }

    private fun unMarshalSingleTasksInfo(info: String?): ArrayList<TaskExecutionInfo>? {
        val type = object : TypeToken<ArrayList<TaskExecutionInfo>?>() {}.type
        return Gson().fromJson(info, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end calls bracket super.onCreate and all the setup below it.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(LayoutResources.activity_chain_info)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        initView()
        initData()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        // Same begin/end bracketing around the framework call as in onCreate.
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    class ChainInfoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * After setDate this is the activity's own mData list, shared by reference.
         */
        private var executionInfo: ArrayList<Any> = arrayListOf()

        override fun getItemCount(): Int {
            return executionInfo.size
        }

        companion object {
            const val ITEM_TITLE = 0
            const val ITEM_CONTENT = 1
            const val ITEM_GRAPH_TITLE = 2
            const val ITEM_MAIN_THREAD_TASKS = 3
        }

        /**
         * The checks run in order, and any element that matches none of the three types falls to
         * ITEM_GRAPH_TITLE, including GraphTitleInfo. Each type constant is turned into its
         * matching holder by onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                executionInfo[position] is ChainTitleInfo -> ITEM_TITLE
                executionInfo[position] is TaskExecutionInfo -> ITEM_CONTENT
                executionInfo[position] is MainThreadTasks -> ITEM_MAIN_THREAD_TASKS
                else -> ITEM_GRAPH_TITLE
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder's class follows from the view type of this position, so each cast below
            // matches the element stored there.
            if (holder is ChainTitleHolder) {
                val data = executionInfo[position] as ChainTitleInfo
                holder.totalTime.text = "${data.totalTime} ms"
                holder.syncTime.text = "${data.syncTime} ms"
                holder.chainNum.text = "Chain" + data.chainNum

            } else if (holder is ContentHolder) {
                val data = executionInfo[position] as TaskExecutionInfo
                holder.cpuCost.text = "${data.taskCPUTime} ms"
                holder.totalCost.text = "${data.taskTotalExecutionTime} ms"
                holder.dispatchCost.text = "${data.taskDispatchTime} ms"
                holder.threadId.text = data.threadId.toString()
                holder.dispatcher.text = data.taskDispatcher.toString()
                holder.taskName.text = data.taskName
                // A task whose thread id equals the recorded main-thread id is drawn in red; every
                // other task is drawn in white.
                holder.taskName.setTextColor(
                    if (data.threadId == data.mainThreadId)
                        Color.RED
                    else
                        Color.WHITE
                )
            } else if (holder is GraphTitleHolder) {
                val data = executionInfo[position] as GraphTitleInfo
                holder.totalTime.text = "${data.totalTime} ms"
                holder.syncTime.text = "${data.syncTime} ms"
                holder.graphName.text = data.graphName
            } else if (holder is MainThreadTasksHolder) {
                val data = executionInfo[position] as MainThreadTasks
                holder.barView.setData(data)
            }
        }

        /**
         * Each view type inflates its own row layout; an unknown type gets the graph-title layout,
         * the same as ITEM_GRAPH_TITLE.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_TITLE -> {
                    val itemView =
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutResources.item_chain_title, parent, false)
                    return ChainTitleHolder(itemView)
                }
                ITEM_CONTENT -> {
                    val itemView =
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutResources.item_chain_info, parent, false)
                    return ContentHolder(itemView)
                }
                ITEM_MAIN_THREAD_TASKS -> {
                    val itemView =
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutResources.item_task_info, parent, false)
                    return MainThreadTasksHolder(itemView)
                }
                ITEM_GRAPH_TITLE -> {
                    val itemView =
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutResources.item_graph_title, parent, false)
                    return GraphTitleHolder(itemView)
                }
                else -> {
                    val itemView =
                        LayoutInflater.from(parent.context)
                            .inflate(LayoutResources.item_graph_title, parent, false)
                    return GraphTitleHolder(itemView)
                }
            }
        }

        /**
         * Replaces the whole backing list and redraws every row, with no per-item change
         * notifications.
         */
        fun setDate(data: ArrayList<Any>) {
            executionInfo = data
            notifyDataSetChanged()
        }

        /**
         * Looks up its TextViews once when the holder is created, so binding only sets text.
         */
        class ChainTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var totalTime: TextView = itemView.findViewById(ViewIdResources.tv_chain_total_time)
            var syncTime: TextView = itemView.findViewById(ViewIdResources.tv_chain_sync_time)
            var chainNum: TextView = itemView.findViewById(ViewIdResources.tv_chain_number)
        }

        class GraphTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var totalTime: TextView = itemView.findViewById(ViewIdResources.tv_graph_total_time)
            var syncTime: TextView = itemView.findViewById(ViewIdResources.tv_graph_sync_time)
            var graphName: TextView = itemView.findViewById(ViewIdResources.tv_graph_name)
        }

        class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var taskName: TextView = itemView.findViewById(ViewIdResources.tv_task_name)
            var totalCost: TextView = itemView.findViewById(ViewIdResources.tv_task_total_cost)
            var cpuCost: TextView = itemView.findViewById(ViewIdResources.tv_task_cpu_cost)
            var dispatchCost: TextView = itemView.findViewById(ViewIdResources.tv_task_dispatcher_cost)
            var threadId: TextView = itemView.findViewById(ViewIdResources.tv_task_thread_id)
            var dispatcher: TextView = itemView.findViewById(ViewIdResources.tv_task_dispatcher)
            var background: CardView = itemView.findViewById(ViewIdResources.background)
        }

        class MainThreadTasksHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Receives the entire MainThreadTasks object in onBindViewHolder rather than one task
             * per row.
             */
            var barView: TasksBarView = itemView.findViewById(ViewIdResources.barView)
        }

    }
}
