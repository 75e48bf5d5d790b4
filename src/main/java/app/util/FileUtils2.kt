package app.util

import android.content.Context
import android.net.Uri

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object FileUtils2 {

    /**
     * @return true if [file] is existed and is a directory, or has been created successfully.
     */
    @JvmStatic
    fun ensureDirectory(file: File?): Boolean {
        // An existing non-directory gives false; mkdirs also creates missing parents.
        return file != null && if (file.exists()) {
            file.isDirectory
        } else {
            file.mkdirs()
        }
    }

    /**
     * @return true if [file] is existed and is a file, or has been created successfully.
     */
    @JvmStatic
    fun ensureFile(file: File?): Boolean {
        if (file == null) {
            return false
        }

        // An existing directory gives false.
        if (file.exists()) {
            return file.isFile
        }

        // Parents come first, since createNewFile fails without them; it returns false if the file
        // already exists.
        return ensureDirectory(file.parentFile) && try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * @return a File created from [path], or null if [path] is null or blank.
     */
    @JvmStatic
    fun fileFromPath(path: String?): File? {
        // Whitespace-only paths give null rather than a relative File.
        if (path == null || path.isBlank()) {
            return null
        }

        return File(path)
    }

    /**
     * @return true if [file] is not null and can be accessed by its own uri
     */
    @JvmStatic
    fun canOpenFile(context: Context?, file: File?): Boolean {
        return file != null && context != null && canOpenAssetFile(context, file)
    }

    /**
     * @return true if File created from [path] is not null and can be accessed by its own uri
     */
    @JvmStatic
    fun canOpenPath(context: Context?, path: String?): Boolean {
        return canOpenFile(context, fileFromPath(path))
    }

    @JvmStatic
    fun canOpenAssetFile(context: Context, file: File): Boolean {
        try {
            // The file is opened only to test readability and is closed at once; a null descriptor
            // or FileNotFoundException gives false.
            context.contentResolver.openAssetFileDescriptor(Uri.fromFile(file), "r")?.let {
                try {
                    it.close()
                } catch (ignore: IOException) {
                }

                return true
            }
        } catch (e: FileNotFoundException) {
            return false
        }

        return false
    }

}
