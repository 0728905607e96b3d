/*
 * Keeps a cached JSON copy of the AI chat lesson list in the app's external files directory,
 * fetching it from Firebase Storage on first use and then editing it in place. downloadAIChatList
 * is the entry point: it parses the local file if one exists, and otherwise downloads
 * "Category/Chat_AI.json" to that path first. saveLessonToLocalJSON goes through that download
 * path, while the complete and delete methods read the local file directly, so they report false
 * if no copy has been downloaded yet. Each edit picks one of four lesson lists by matching
 * userLevel against the UserLevelPath raw values, then rewrites the whole file with Gson.
 */
package com.melnolin.mesogjuhet.Database.Firebase

import android.content.Context
import android.util.Log
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import java.io.File
import java.io.IOException

object ChatAiFirebase {
    private val storage = FirebaseStorage.getInstance()
    internal val gson = Gson()

    @JvmStatic
    @JvmOverloads
    fun deleteAIChatListFile(context: Context, fileName: String = "Chat_AI.json") {
        val file = File(context.getExternalFilesDir(null), fileName)
        Log.d("FileDebug", "Attempting to delete file: ${file.absolutePath}")

        if (file.exists()) {
            val deleted = file.delete()
            if (deleted) {
                Log.d("FileDelete", "AI Chat list file deleted successfully.")
            } else {
                Log.d("FileDelete", "Failed to delete AI Chat list file.")
            }
        } else {
            Log.d("FileDebug", "AI Chat list file does not exist at path: ${file.absolutePath}")
        }
    }

    fun downloadAIChatList(context: Context, userLevel: String, completion: (LessonData?) -> Unit) {
        // The cache check looks only at whether the file exists, not at its contents; a cached
        // file that fails to parse yields null rather than a new download.
        if (isAIChatListDownloaded(context, "Chat_AI.json")) {
            val localFile = getLocalFile(context, "Chat_AI.json")
            val aiModelList = readAIChatListFile(localFile)
            completion(aiModelList)
        } else {
            val storageRef = storage.reference.child("Category/Chat_AI.json")
            val localFile = getLocalFile(context, "Chat_AI.json")

            try {
                // Creating the file up front gives getFile a target path; on failure the listener
                // at the next step deletes it, so the existence check does not later treat an
                // empty file as a cached list.
                localFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // The completion runs later on the Storage task's listener, not before this method
            // returns.
            storageRef.getFile(localFile).addOnSuccessListener {
                val aiModelList = readAIChatListFile(localFile)
                completion(aiModelList)
            }.addOnFailureListener {
                localFile.delete()
                completion(null)
            }
        }
    }

    fun isAIChatListDownloaded(context: Context, fileName: String): Boolean {
        val localFile = getLocalFile(context, fileName)
        return localFile.exists()
    }

    fun getLocalFile(context: Context, fileName: String): File {
        val externalFilesDir = context.getExternalFilesDir(null)
        return File(externalFilesDir, fileName)
    }

    /**
     * Any read or JSON error is swallowed and reported as null, which callers treat as failure.
     */
    private fun readAIChatListFile(file: File): LessonData? {
        return try {
            val fileText = file.readText()
            gson.fromJson(fileText, LessonData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveLessonToLocalJSON(
        context: Context,
        lesson: Lesson,
        userLevel: String,
        completion: (Boolean) -> Unit
    ) {
        val localFile = getLocalFile(context, "Chat_AI.json")
        Log.d("FileDebug", "AI Chat list file saved at: ${localFile.absolutePath}")
        // The append and the write happen inside the callback, after any needed download has
        // finished. No check is made for an existing lesson with the same lessonNumber, so saving
        // twice adds two entries.
        downloadAIChatList(context, userLevel) { lessonData ->
            if (lessonData == null) {
                completion(false)
                return@downloadAIChatList
            }
            when (userLevel) {
                UserLevelPath.BEGINNER.rawValue -> lessonData.beginner.add(lesson)
                UserLevelPath.ELEMENTARY.rawValue -> lessonData.elementary.add(lesson)
                UserLevelPath.INTERMEDIATE.rawValue -> lessonData.intermediate.add(lesson)
                UserLevelPath.ADVANCED.rawValue -> lessonData.advanced.add(lesson)
                else -> {
                    Log.d("ChatAiFirebase", "No matching userLevel branch. Failing.")
                    completion(false)
                    return@downloadAIChatList
                }
            }
            try {
                val str = gson.toJson(lessonData)
                // Overwrites the whole file with the re-serialised data, so each save replaces
                // every list.
                localFile.writeText(str)
                Log.d("ChatAiFirebase", "Lesson saved to local JSON.")
                completion(true)
            } catch (e: Exception) {
                e.printStackTrace()
                completion(false)
            }
        }
    }

    fun completeAndUpdateLessonInLocalJSON(
        context: Context,
        lesson: Lesson,
        userLevel: String,
        completion: (Boolean) -> Unit
    ) {
        val localFile = getLocalFile(context, "Chat_AI.json")
        try {
            // A missing file throws here and ends in the catch below with completion(false).
            val jsonString = localFile.readText()
            val lessonData = gson.fromJson(jsonString, LessonData::class.java)

            var index = -1

            when (userLevel) {
                UserLevelPath.BEGINNER.rawValue -> {
                    // Only the first lesson with a matching lessonNumber is updated. If none
                    // matches, index stays -1, the data is written back unchanged and completion
                    // still reports true; for example, lessonNumber 3 absent from beginner leaves
                    // the file as it was.
                    index = lessonData.beginner.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (index >= 0) {
                        lessonData.beginner[index].completed = true
                        lessonData.beginner[index].userChat = lesson.userChat
                    }
                }
                UserLevelPath.ELEMENTARY.rawValue -> {
                    index = lessonData.elementary.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (index >= 0) {
                        lessonData.elementary[index].completed = true
                        lessonData.elementary[index].userChat = lesson.userChat
                    }
                }
                UserLevelPath.INTERMEDIATE.rawValue -> {
                    index = lessonData.intermediate.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (index >= 0) {
                        lessonData.intermediate[index].completed = true
                        lessonData.intermediate[index].userChat = lesson.userChat
                    }
                }
                UserLevelPath.ADVANCED.rawValue -> {
                    index = lessonData.advanced.indexOfFirst { it.lessonNumber == lesson.lessonNumber }
                    if (index >= 0) {
                        lessonData.advanced[index].completed = true
                        lessonData.advanced[index].userChat = lesson.userChat
                    }
                }
                else -> {
                    completion(false)
                    // Returning here skips the write, so nothing on disk changes.
                    return
                }
            }

            val updated = gson.toJson(lessonData)
            localFile.writeText(updated)
            completion(true)

        } catch (e: Exception) {
            e.printStackTrace()
            completion(false)
        }
    }

    fun deleteLessonFromLocalJSON(
        context: Context,
        lesson: Lesson,
        userLevel: String,
        completion: (Boolean) -> Unit
    ) {
        val localFile = getLocalFile(context, "Chat_AI.json")
        try {
            val jsonString = localFile.readText()
            val lessonData = gson.fromJson(jsonString, LessonData::class.java)

            // Only custom lessons with the matching number are removed
            when (userLevel) {
                UserLevelPath.BEGINNER.rawValue -> {
                    // The result of removeAll is ignored, so a lesson that was not found still
                    // leads to a rewrite and completion(true).
                    lessonData.beginner.removeAll { it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true }
                }
                UserLevelPath.ELEMENTARY.rawValue -> {
                    lessonData.elementary.removeAll { it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true }
                }
                UserLevelPath.INTERMEDIATE.rawValue -> {
                    lessonData.intermediate.removeAll { it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true }
                }
                UserLevelPath.ADVANCED.rawValue -> {
                    lessonData.advanced.removeAll { it.lessonNumber == lesson.lessonNumber && it.isCustomLesson == true }
                }
                else -> {
                    completion(false)
                    return
                }
            }

            val updated = gson.toJson(lessonData)
            localFile.writeText(updated)
            completion(true)

        } catch (e: Exception) {
            e.printStackTrace()
            completion(false)
        }
    }
}
