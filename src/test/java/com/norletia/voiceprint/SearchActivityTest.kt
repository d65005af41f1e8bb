/*
 * Checks SearchActivity's sentence search from typing to the screen it opens. A twelve-second
 * record is uploaded and polled to completed before the activity starts, a phrase is typed, and
 * the single matching result is clicked. The test then checks the PreviewActivity intent's
 * recordId and startTime.
 */
package com.norletia.voiceprint

import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.Screens.next
import com.norletia.voiceprint.Screens.poll
import com.norletia.voiceprint.Screens.records
import com.norletia.voiceprint.Screens.waitFor
import com.norletia.voiceprint.preview.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /** Typing shows the sentences that match; a match opens its record at its time. */
    @Test
    fun findsSentencesAndOpensOneAtItsTime() {
        TestApp.signIn("search", TestApp.HOUR)
        // Twelve seconds long; the two default polls take it to completed.
        val talk = records("Talk", duration = 12_000).single()
        poll(listOf(talk))
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.mDatabind.etSearch.setText("Sentence 2")
        // The 100 ms idle lets delayed posts after the typing run before the results are awaited.
        idle(100)
        waitFor { search.data.size == 1 }
        click(search.mDatabind.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
        val preview = next(search)!!
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(talk.recordId, preview.getStringExtra("recordId"))
        // The start time must be the result's own; -1 is what a missing extra would give.
        assertEquals(search.data[0].startTime, preview.getIntExtra("startTime", -1))
    }
}
