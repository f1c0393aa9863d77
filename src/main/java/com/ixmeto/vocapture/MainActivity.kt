/*
 * Hosts the app's single-activity shell: a toolbar with a navigation drawer, one fragment
 * container whose content the drawer items swap, and a banner ad. onCreate wires the drawer
 * toggle, seeds the container with LookupFragment only on a fresh start, then observes the billing
 * view model so that each no-ads emission shows or hides the banner through setupAds. Every
 * navigation path (drawer state change, drawer item, options item) hides the soft keyboard first,
 * so it does not linger over the new content.
 */
package com.ixmeto.vocapture

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.kotlin.trivialdrive.viewmodels.BillingViewModel
import com.ixmeto.vocapture.IAP.MakePurchaseFragment
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds
import com.ixmeto.vocapture.leitnerbox.LeitnerBoxFragment
import com.ixmeto.vocapture.lookup.LookupFragment
import com.ixmeto.vocapture.myvocabs.MyVocabsFragment
import com.ixmeto.vocapture.review.ReviewFragment
import com.ixmeto.vocapture.settings.SettingsFragment

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Nullable because it is only looked up in onCreate, and setupAds checks it before building a
     * request.
     */
    private var mAdView: AdView? = null

    private lateinit var billingViewModel: BillingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Runs before the toggle is built, so the toolbar is the action bar whose navigation
        // button opens the drawer.
        setSupportActionBar(toolbar)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navView = findViewById<NavigationView>(R.id.nav_view)

        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // Aligns the drawer icon with the drawer's current open or closed state.
        toggle.syncState()

        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            // Fires on every drag, settle and idle transition, so the keyboard goes away as soon
            // as the user starts pulling the drawer, not only once it is fully open.
            override fun onDrawerStateChanged(newState: Int) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // not implemented
            }

            override fun onDrawerOpened(drawerView: View) {
                // not implemented
            }

            override fun onDrawerClosed(drawerView: View) {
                // not implemented
            }
        })
        navView.setNavigationItemSelectedListener(this)

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second LookupFragment. The banner and billing setup below run either way.
        if (savedInstanceState == null) {
            // Add LookupFragment on launch
            val firstFragmentTransaction = supportFragmentManager.beginTransaction()
            // Empty strings fill LookupFragment's two newInstance arguments, the same values the
            // dictionary drawer item passes.
            firstFragmentTransaction.add(R.id.fragment_container, LookupFragment.newInstance("",""))
            firstFragmentTransaction.commit()
        }

        mAdView = findViewById(R.id.adView)

        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        // A null value means there is no entitlement record, and it is treated as not entitled, so
        // the banner loads. For example, entitled = true hides the banner and entitled = false
        // requests an ad. Each emission reruns setupAds, so a repeated false issues a fresh
        // request.
        billingViewModel.noAdsLiveData.observe(this, Observer { noAds: NoAds? ->
            if (noAds == null) setupAds(false) else setupAds(noAds.entitled)
        })
    }

    /**
     * The banner becomes visible only in onAdLoaded, and a failed load hides it, so a slot with no
     * ad is not left showing.
     */
    fun setupAds(noAds: Boolean) {
        if (noAds) {
            mAdView?.visibility = View.GONE
        } else if (null != mAdView) {
            // Copied into a local so the listener callbacks capture this view instead of
            // re-reading the mutable field.
            val adView = mAdView
            val adRequest = AdRequest.Builder().build()
            adView!!.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    adView.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(i: Int) {
                    adView.visibility = View.GONE
                }
            })
            adView.loadAd(adRequest)
        }
    }


    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back first closes an open drawer, and the default back handling runs only when the
        // drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with no items inflated leaves the options menu empty.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //hide keyboard
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        return when (item.itemId) {
            // The settings action is consumed here with no further effect, and any other id goes
            // to the default handling.
            R.id.action_settings ->
                return true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // transactions used to fill fragment container
        var fragmentTransaction: FragmentTransaction?

        //hide keyboard
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        // Handle navigation view item clicks here.
        when (item.itemId) {
            // Each branch uses replace rather than add, so the container holds one fragment at a
            // time. None of these transactions is added to the back stack, so Back does not undo a
            // switch.
            R.id.nav_todays_review -> {
                val reviewFragment = ReviewFragment.newInstance()
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, reviewFragment)
                fragmentTransaction.commit()
            }
            R.id.nav_dictionary -> {
                val lookupFragment = LookupFragment.newInstance("","")
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, lookupFragment)
                fragmentTransaction.commit()
            }
            R.id.nav_my_vocabs -> {
                val myVocabsFragment = MyVocabsFragment.newInstance("","")
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, myVocabsFragment)
                fragmentTransaction.commit()
            }
            R.id.nav_leitnerbox -> {
                val leitnerBoxFragment = LeitnerBoxFragment.newInstance("","")
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, leitnerBoxFragment)
                fragmentTransaction.commit()
            }
            R.id.nav_purchases -> {
                // Built with its constructor directly, unlike the other destinations, which use
                // newInstance.
                val makePurchaseFragment = MakePurchaseFragment()
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, makePurchaseFragment)
                fragmentTransaction.commit()
            }
            R.id.nav_settings -> {
                val settingsFragment = SettingsFragment.newInstance()
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, settingsFragment)
                fragmentTransaction.commit()
            }
        }

        // Runs for any id, including ids that no branch handles, and returning true marks the
        // tapped item as selected.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }
}
