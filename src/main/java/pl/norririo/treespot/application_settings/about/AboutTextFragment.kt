/*
 * Fragment that fills the title and body of fragment_about_text from two string resources.
 * Subclasses only choose those resources.
 */
package pl.norririo.treespot.application_settings.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.treespot.application_settings.R

abstract class AboutTextFragment(private val titleRes: Int, private val textRes: Int) : ArgumentProcessorFragment() {

    override val layoutId = R.layout.fragment_about_text

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both texts are set on every view creation, so they are restored whenever the view is
        // recreated.
        view.findViewById<TextView>(R.id.about_title).setText(titleRes)
        view.findViewById<TextView>(R.id.about_text).setText(textRes)
    }
}

/**
 * About screen built from the about_app title and text strings.
 */
class AboutAppFragment : AboutTextFragment(R.string.about_app_title, R.string.about_app_text)

/**
 * Privacy policy screen built from the policy_privacy title and text strings.
 */
class PolicyPrivacyFragment : AboutTextFragment(R.string.policy_privacy_title, R.string.policy_privacy_text)
