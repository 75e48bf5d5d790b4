/*
 * Holds the state of a media picker screen: a folder list whose first entry is a lazily created
 * recents folder, the user's ordered selection capped at maxCount, and the shown folder exposed as
 * LiveData. init must run first, because it puts recents at index 0 and creates the repository
 * that loading, photo URI creation and URI lookup use. Loader callbacks arrive on a worker thread
 * and are posted to the main dispatcher, where addToFolders groups each appended batch by parent
 * directory before the listener is told. onTakePicture puts a new photo first in its folder and in
 * recents, then toggles its selection.
 */
package com.dalveren.sz.drc

import android.net.Uri
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import app.media.picker.LocalMediaFolder
import app.mediaselector.MediaSelectorConfig
import resources.R
import app.util.LazyFactory
import com.dalveren.sz.drc.mediastore.LocalMediaLoader
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaSelectorViewModel : ViewModel() {

    /**
     * Assigned only in init, so any repository call made before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRepo: MediaSelectorRepo

    val folders: MutableList<LocalMediaFolder> = ArrayList() //最近没选图片时，此项只有一个元素

    /**
     * The same instance is returned by getRecentFolder and placed at index 0 of folders by init,
     * so folder index 0 and recents are one object.
     */
    private val recentFolder: Lazy<LocalMediaFolder> = LazyFactory.create {
        LocalMediaFolder(
            AppContextHolder.requireContext().getString(R.string.drc_album_title_recents)
        )
    }

    /**
     * With the default of 6, toggling a seventh unselected item changes nothing, because
     * canAddMore is false.
     */
    var maxCount = 6
    val selectedMedia: MutableList<LocalMedia> = ArrayList()


    private val mutableSelectedCount = MutableLiveData<Int>(0)
    val selectedCountLive : LiveData<Int> = mutableSelectedCount


    private val mutableCurSelectedFolder = MutableLiveData<LocalMediaFolder>()

    val curSelectedFolderLive: LiveData<LocalMediaFolder> = mutableCurSelectedFolder


    @MainThread
    fun getCurFolderMedia(): List<LocalMedia> {
        val curFolder = getCurSelectedFolder()
        return curFolder.images
    }

    @AnyThread
    fun getCurSelectedFolder(): LocalMediaFolder {
        // Before any folder is selected the LiveData value is null, so callers get recents.
        return mutableCurSelectedFolder.value ?: getRecentFolder()
    }

    @MainThread
    fun getFolderAt(index: Int): LocalMediaFolder? {
        return folders.getOrNull(index)
    }


    fun getRecentFolder(): LocalMediaFolder = recentFolder.value

    @AnyThread
    fun isSelected(localMedia: LocalMedia): Boolean {
        return selectedMedia.any {
            it.isSamePath(localMedia)
        }
    }

    @AnyThread
    fun indexOfSelected(localMedia: LocalMedia): Int {
        if (selectedMedia.isEmpty()) {
            return -1
        }
        // Matching uses isSamePath, not identity, so another LocalMedia object for the same file
        // is found; with three selected items, the second returns 1.
        return selectedMedia.indexOfFirst {
            it.isSamePath(localMedia)
        }
    }

    @AnyThread
    fun canAddMore(): Boolean {
        return selectedMedia.size < maxCount
    }

    @AnyThread
    fun getFolderCount(): Int {
        return folders.size
    }

    @AnyThread
    fun hasRecentMedia(): Boolean {
        val recent = getRecentFolder()
        return recent.images.isNotEmpty()
    }

    interface LoadListener {
        @MainThread
        fun onLoadComplete(images: List<LocalMedia>)

        @MainThread
        fun onLoadAppended(images: List<LocalMedia>)
    }


    @WorkerThread
    fun createTakePictureUri(): Uri? {
        return mRepo.createPhotoUri()
    }

    @AnyThread
    fun loadAllMedia(loadListener: LoadListener) {
        // Maps a parent directory path to its folder and lives only for this call, so folders are
        // reused across the appended batches of one load.
        val folderMap: HashMap<String, LocalMediaFolder> = HashMap()
        mRepo.loadMedia(object : LocalMediaLoader.ImageLoadListener2 {
            @WorkerThread
            override fun onImagesLoaded(loadedImages: MutableList<LocalMedia>) {
                GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                    // Only appended batches go through addToFolders; this list is handed to the
                    // listener without being grouped.
                    loadListener.onLoadComplete(loadedImages)
                }
            }

            @WorkerThread
            override fun onImagesAppended(appendedImages: MutableList<LocalMedia>) {
                GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                    // Grouping runs before the listener call, so folders are already filled when
                    // onLoadAppended runs.
                    addToFolders(appendedImages, folderMap)
                    loadListener.onLoadAppended(appendedImages)
                }
            }

        })
    }


    //添加到各个文件夹， 第一个文件夹里插入所有
    @MainThread
    private fun addToFolders(
        images: List<LocalMedia>,
        folderMap: HashMap<String, LocalMediaFolder>
    ) {
        // 最新，添加到第一文件夹
        val imageRecent = getRecentFolder().images
        // True only for the first batch added to an empty recents folder, so the automatic
        // selection below happens once.
        val shouldSelect = imageRecent.isEmpty()
        imageRecent.addAll(images)

        LogManager.logDebug(logTag) { "add ${images.size} images to recent, total: ${imageRecent.size}" }

        // 其他文件夹，维护个缓存hash 插入到对应的文件夹
        images.forEach {
            val imageFile = File(it.path)
            // A file with no parent stays in recents but gets no folder.
            val parent = imageFile.parentFile ?: return@forEach
            val key = parent.absolutePath
            val targetFolder = folderMap.get(key)
            if (targetFolder == null) {
                val newFolder = LocalMediaFolder(
                    name = parent.name,
                    path = parent.absolutePath,
                    firstImagePath = imageFile.path
                )
                // New folders go after recents in the order their first image appears.
                folders.add(newFolder)
                folderMap[key] = newFolder

                newFolder.images.add(it)
            } else {
                targetFolder.images.add(it)
            }
        }

        if (shouldSelect) {
            getRecentFolder().apply {
                // With a first batch of a/1.jpg and b/2.jpg, recents gets cover a/1.jpg, folders
                // become recents, a, b, and index 0 (recents) is shown.
                firstImagePath = imageRecent.getOrNull(0)?.path ?: ""
            }
            selectFolder(0)
        }
    }

    @MainThread
    fun selectFolder(index: Int) {
        // An index out of range falls back to recents.
        val folder = getFolderAt(index) ?: getRecentFolder()
        // Skips the assignment when the same folder is chosen again, so observers are not notified
        // twice.
        if (mutableCurSelectedFolder.value != folder) {
            mutableCurSelectedFolder.value = folder
        }
    }


    @MainThread
    fun init(context: FragmentActivity, config: MediaSelectorConfig) {
        folders.add(0, getRecentFolder())
        mRepo = MediaSelectorRepo(context, config)
    }

    @MainThread
    fun toggleSelected(curSelected: LocalMedia) {
        if (isSelected(curSelected)) {
            //已经选中，反选其中这张选中图片
            selectedMedia.remove(curSelected)
            // The count LiveData is set after every change so observers see selectedMedia.size.
            mutableSelectedCount.value = selectedMedia.size
        } else {
            // When the limit is reached the call does nothing.
            if (canAddMore()) {
                selectedMedia.add(curSelected)
                mutableSelectedCount.value = selectedMedia.size
            }
        }
    }


    @WorkerThread
    fun findMediaByUri(uri: Uri): LocalMedia? {
        return mRepo.loadSingleImageByUri(uri)
    }

    @MainThread
    fun onTakePicture(localMedia: LocalMedia): Boolean {
        // 最相关文件夹，插入到第一张
        val imageFile = File(localMedia.path)
        // Returns false without inserting anything when the path has no parent.
        val parent: File = imageFile.parentFile ?: return false
        val parentPath = parent.absolutePath ?: return false
        val existing = folders.firstOrNull { folder ->
            folder.path == parentPath
        }
        val newFolder = existing ?: LocalMediaFolder(
            name = parent.name,
            path = parent.absolutePath
        ).also {
            LogManager.logDebug(logTag) { "take picture no folder, new one created" }
            folders.add(it)
        }

        newFolder.firstImagePath = localMedia.path
        // Index 0 makes the new photo appear first in its folder.
        newFolder.images.add(0, localMedia)


        // 最新文件夹，插入到第一张
        getRecentFolder().apply {
            firstImagePath = localMedia.path
            images.add(0, localMedia)
        }

        LogManager.logDebug(logTag) { "onTakePicture inserted to ${newFolder.name} and ${recentFolder.value.name}" }

        val curSelected = getCurSelectedFolder()
        // True when the shown folder is one of the two folders the photo was just put into.
        val shouldSelect = curSelected == newFolder || curSelected == getRecentFolder()

        //选中这张图
        toggleSelected(localMedia)
        return shouldSelect
    }

    companion object {
        private const val logTag = "MediaSelectorViewModel"
    }
}
