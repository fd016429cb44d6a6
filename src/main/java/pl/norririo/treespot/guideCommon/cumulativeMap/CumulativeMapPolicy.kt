/*
 * Pairs one camera policy with the content load policies and carries them through a Bundle under a
 * single key, which putSerializable allows because the class is Serializable.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Bundle
import java.io.Serializable

class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    val loadPolicies: List<CumulativeMapLoadPolicy>
) : Serializable {

    constructor(animatePolicy: CumulativeMapAnimatePolicy, loadPolicy: CumulativeMapLoadPolicy) :
        this(animatePolicy, listOf(loadPolicy))

    companion object {
        /** All places and trips, the camera fitted to both. */
        fun createDefault(padding: Int) = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToTripsAndPlaces(padding, false),
            listOf(CumulativeMapLoadPolicy.Places(emptyList()), CumulativeMapLoadPolicy.Trip(emptyList()))
        )
    }
}

private const val POLICY_KEY = "cumulative_map_policy"

/**
 * Returns the same bundle so calls can chain.
 */
fun Bundle.putCumulativeMapPolicy(policy: CumulativeMapPolicy): Bundle = apply { putSerializable(POLICY_KEY, policy) }

/**
 * Same as the Bundle extension, with the receiver swapped.
 */
fun CumulativeMapPolicy.putCumulativeMapPolicy(bundle: Bundle): Bundle = bundle.putCumulativeMapPolicy(this)

/**
 * Null when the key is missing or holds another type.
 */
fun Bundle.getCumulativeMapPolicy(): CumulativeMapPolicy? = getSerializable(POLICY_KEY) as? CumulativeMapPolicy
