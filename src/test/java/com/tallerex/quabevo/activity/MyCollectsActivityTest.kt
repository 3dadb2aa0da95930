/*
 * Seeds the Room favourites table with one template fetched from the stub server, then opens the
 * favourites screen. It checks that exactly that row is shown with the template's name while the
 * empty placeholder stays hidden.
 */
package com.tallerex.quabevo.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.database.DatabaseProvider
import app.net.sign.ApiClient
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.mycollect.MyCollectsActivity
import com.tallerex.quabevo.database.entity.FavoriteData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class MyCollectsActivityTest {

    /** The favourites kept in Room are listed; the empty holder stays hidden. */
    @Test
    fun showsTheStoredFavourites() {
        StubServer.ensureRunning()
        // The template comes from the server's image list rather than being built by hand, so the
        // stored favourite has the fields the app itself would save. If img201 is not in that
        // list, first throws.
        val template = ApiClient.getApi().getImageList(mapOf()).blockingFirst().data.product_list!!.first { it.product_id == "img201" }
        val dao = DatabaseProvider.database.homeDao()
        // The DAO calls run on a separate thread, and the test joins it before the screen opens,
        // so the table holds only this one favourite when the screen queries it. Room rejects such
        // queries on the main thread by default.
        Thread { dao.deleteAll(); dao.insert(FavoriteData.fromQuabeVoModel(template)) }.apply { start(); join() }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(Intent(host, MyCollectsActivity::class.java))    // as the template preview opens it
        val screen = Robolectric.buildActivity(MyCollectsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val b = screen.binding
        assertEquals(screen.getString(R.string.my_favorite), b.tvTitle.text.toString())
        // The list is filled asynchronously, so both its visibility and a bound first row are
        // awaited before counting items.
        awaitMain("the favourites") { b.rvResult.visibility == View.VISIBLE && b.rvResult.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, b.rvResult.adapter!!.itemCount)
        assertRowsLaidOut(b.rvResult)
        assertEquals(View.INVISIBLE, b.ivEmptyHolder.visibility)
        assertEquals("Royal Portrait", b.rvResult.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }
}
