/*
 * Shows a file's text as a vertical list of lines with dividers, reading the file on a background
 * thread so the main thread never blocks on disk. The constructor inflates the layout, registers a
 * destroy observer, shows the progress bar and starts the worker thread. The worker reads every
 * line, then hands the list to the main thread, either at once or after the view is attached to a
 * window. The `active` flag is shared between the lifecycle callback and the worker, and once it
 * is false no result or error reaches the views.
 */
package com.dalveren.filepreview.text

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.filepreview.binding.TextPreviewBinding
import app.ui.text.TextLineAdapter
import java.io.File

@SuppressLint("ViewConstructor")
class TextPreviewView(
        context: Context,
        lifecycle: Lifecycle,
        file: File
) : FrameLayout(context) {

    // Cleared on destroy so a load that finishes late doesn't touch the views
    private var active: Boolean = true

    init {
        // Passing this as the parent places the inflated layout inside the frame.
        val binding = TextPreviewBinding.inflate(LayoutInflater.from(context), this)
        lifecycle.addObserver(
                object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        active = false
                    }
                }
        )
        binding.textList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.textList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.progressBar.visibility = View.VISIBLE
        val t = Thread(LoadTextTask(file, binding))
        t.start()
    }

    inner class LoadTextTask(private val file: File, private val binding: TextPreviewBinding) : Runnable {
        override fun run() {
            try {
                // Reads the whole file into memory at once, decoded as UTF-8, so a large file
                // costs memory in proportion to its size.
                val list = file.readLines()
                if (active) {
                    // A view that is not yet attached has no window handler, so its result waits
                    // for attach instead of being posted now.
                    if (ViewCompat.isAttachedToWindow(this@TextPreviewView)) {
                        post(ShowTextListTask(list))
                    } else {
                        addOnAttachStateChangeListener(AttachWaiter(this@TextPreviewView, list))
                    }
                }
            } catch (e: Exception) {
                // An unreadable file stops the loading state and shows the error
                if (active) {
                    post {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        inner class AttachWaiter(private val view: View, private val list: List<String>) : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first means a later re-attach will not rebuild the adapter.
                view.removeOnAttachStateChangeListener(this)
                post(object : Runnable {
                    override fun run() {
                        binding.progressBar.visibility = View.GONE
                        binding.textList.adapter = TextLineAdapter(list)
                    }
                })
            }

            /**
             * Nothing to do on detach, since the listener is already gone after the first attach.
             */
            override fun onViewDetachedFromWindow(v: View) {
            }

        }

        inner class ShowTextListTask(private val list: List<String>) : Runnable {
            override fun run() {
                binding.progressBar.visibility = View.GONE
                binding.textList.adapter = TextLineAdapter(list)
            }

        }
    }
}
