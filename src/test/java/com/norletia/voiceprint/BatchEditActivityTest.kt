/*
 * Checks that picking rows in the batch editor enables its delete button and that deleting removes
 * just those rows from the reloaded list.
 */
package com.norletia.voiceprint

import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.Screens.records
import com.norletia.voiceprint.Screens.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchEditActivityTest {

    /** The rows picked are deleted together; the list reloads without them. */
    @Test
    fun deletesTheSelectedRecords() {
        TestApp.signIn("batch")
        records("Keep", "Drop 1", "Drop 2")
        val batch = Robolectric.buildActivity(BatchEditActivity::class.java).setup().get()
        waitFor { batch.adapter.items.size == 3 }
        // With nothing picked, the delete button starts disabled.
        assertFalse(batch.mDatabind.btnDelete.isEnabled)
        // Every row but "Keep" is tapped through its view holder, picking two of the three.
        batch.adapter.items.forEachIndexed { position, item ->
            if (item.name != "Keep") click(batch.mDatabind.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        assertTrue(batch.mDatabind.btnDelete.isEnabled)
        click(batch.mDatabind.btnDelete)
        idle()
        // The wait ends only once the reloaded list holds just the row that was not picked.
        waitFor { batch.adapter.items.map { it.name } == listOf("Keep") }
    }
}
