/*
 * Rebuilds its listing on every folder change and keeps the ticked paths in chosen, a set that
 * outlives navigation. Ticks made in one folder therefore survive going elsewhere and are restored
 * when that folder is shown again. The ListView's checked state only mirrors chosen: onEntryClick
 * updates chosen and undoes any ListView tick that the set rejects. Settings arrive as Intent
 * extras under the KEY_ constants, and the result leaves under RESULT_PATHS.
 */
package com.gs.zhizhigs.filepicker

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.FileComparator
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import java.io.File

/**
 * Lists the folders and the files matching the filter under the start path (folders first, then
 * by name). A tap on a folder opens it, ".." goes up (never above the start path). In single mode
 * a tap on a file returns it; in multi mode files are ticked and 确定 returns them. The result is
 * RESULT_OK with the "paths" extra.
 */
class LFilePickerActivity : AppCompatActivity() {
    /**
     * LFilePicker writes these same keys, so a key renamed on one side makes onCreate fall back to
     * its defaults.
     */
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_MULTI_MODE = "multiMode"
        const val KEY_MAX_NUM = "maxNum"
        const val KEY_START_PATH = "startPath"
        const val KEY_FILTER = "fileFilter"
        const val RESULT_PATHS = "paths"
    }

    private lateinit var root: File
    private lateinit var current: File
    private var multiMode = true
    private var maxNum = Int.MAX_VALUE
    private var filter: List<String> = emptyList()
    private val entries = arrayListOf<File>()
    /**
     * Absolute paths of ticked files; LinkedHashSet keeps them in tick order for the result and
     * drops duplicates.
     */
    private val chosen = LinkedHashSet<String>()
    private lateinit var list: ListView
    private lateinit var pathText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lfile_picker)
        multiMode = intent.getBooleanExtra(KEY_MULTI_MODE, true)
        maxNum = intent.getIntExtra(KEY_MAX_NUM, Int.MAX_VALUE)
        // Lowercased once here so showFolder can compare them with lowercased extensions, e.g.
        // "PDF" matches a.pdf.
        filter = intent.getStringArrayExtra(KEY_FILTER)?.map { it.lowercase() } ?: emptyList()
        // absoluteFile lets root compare equal to the absolute parents reached through "..", which
        // stops navigation at the start path.
        root = File(intent.getStringExtra(KEY_START_PATH) ?: "/").absoluteFile
        current = root
        findViewById<CustomToolBar>(R.id.toolbar_lfilePicker).apply {
            titleText = intent.getStringExtra(KEY_TITLE) ?: ""
            setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
                override fun onClick() {
                    finish()
                }
            })
        }
        pathText = findViewById(R.id.lfilePicker_path)
        list = findViewById(R.id.lfilePicker_list)
        list.choiceMode = if (multiMode) AbsListView.CHOICE_MODE_MULTIPLE else AbsListView.CHOICE_MODE_NONE
        list.setOnItemClickListener { _, _, position, _ -> onEntryClick(position) }
        val ok = findViewById<Button>(R.id.lfilePicker_ok)
        ok.visibility = if (multiMode) View.VISIBLE else View.GONE
        ok.setOnClickListener {
            if (chosen.isEmpty()) {
                customToast(getString(R.string.lfile_picker_none))
            } else {
                returnPaths(ArrayList(chosen))
            }
        }
        showFolder(root)
    }

    private fun onEntryClick(position: Int) {
        val file = entries[position]
        when {
            file.isDirectory -> showFolder(file)
            !multiMode -> returnPaths(arrayListOf(file.absolutePath))
            // remove returns true only when the file was already ticked, so a second tap unticks
            // it.
            chosen.remove(file.absolutePath) -> list.setItemChecked(position, false)
            // The ListView has already ticked the row when this runs, so at the limit the tick is
            // undone; e.g. with maxNum 3 and three chosen, the fourth tap is reverted.
            chosen.size >= maxNum -> {
                list.setItemChecked(position, false)
                customToast(getString(R.string.lfile_picker_max, maxNum))
            }
            else -> chosen.add(file.absolutePath)
        }
    }

    private fun showFolder(folder: File) {
        current = folder
        pathText.text = folder.absolutePath
        entries.clear()
        if (folder != root) {
            // Row 0 is the parent, so the ".." label built below lines up with it; parentFile is
            // null only at a filesystem root, and root is used there.
            entries.add(folder.parentFile ?: root)
        }
        // listFiles gives null for a folder it cannot read, which leaves only the ".." row.
        folder.listFiles()
            ?.filter { !it.isHidden && (it.isDirectory || filter.isEmpty() || it.extension.lowercase() in filter) }
            ?.sortedWith(FileComparator())
            ?.let { entries.addAll(it) }
        val names = entries.mapIndexed { i, f -> if (i == 0 && folder != root) ".." else if (f.isDirectory) f.name + "/" else f.name }
        val row = if (multiMode) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
        list.adapter = ArrayAdapter(this, row, names)
        // Checked rows are tracked by position, so they are cleared and set again from chosen
        // after each new listing.
        list.clearChoices()
        entries.forEachIndexed { i, f -> if (f.absolutePath in chosen) list.setItemChecked(i, true) }
    }

    private fun returnPaths(paths: ArrayList<String>) {
        setResult(RESULT_OK, Intent().putStringArrayListExtra(RESULT_PATHS, paths))
        finish()
    }
}
