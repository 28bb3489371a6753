package com.orange.contultauorange.util.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.orange.contultauorange.R
import com.orange.contultauorange.util.FragmentTracker

/**
 * Pops the top entry of the manager holding this fragment. Any exception from the pop is ignored,
 * so the call then does nothing.
 */
fun Fragment.popParentBackStack(){
    try {
        parentFragmentManager.popBackStack()
    } catch (e: Exception){}
}

/**
 * Flags 0 keeps the entry named fragmentTag and pops only the entries above it. If no entry has
 * that name, nothing is popped.
 */
fun Fragment.popParentBackStackTo(fragmentTag: String){
    try {
        parentFragmentManager.popBackStack(fragmentTag, 0)
    } catch (e: Exception){}
}

/**
 * Adds on top of the container in this fragment's child manager; nothing is removed. The back
 * stack entry is named tag, or the class simple name when tag is null.
 */
fun Fragment.replaceChildFragment(@IdRes containerViewId: Int, fragment: Fragment, tag: String? = null){
    val fragmentTracker = FragmentTracker

    // Fail fast if fragment passed is already registered with the tracker
    if(fragmentTracker.isFragmentTracked(fragment)){
        return
    }

    // Fail fast if a fragment of the same class is already added
    val classTag = fragment.javaClass.simpleName
    // This only finds fragments added with their class simple name as tag. Here the fragment is
    // added with tag, or with the class simple name when tag is null.
    if (childFragmentManager.findFragmentByTag(classTag) != null) {
        return
    }


    /** If the transaction throws an exception, the fragment never reaches the back stack but stays registered,
     *  so the next attempt to add it would be refused. In this case, we unregister the fragment
     */
    try {
        // The fragment is registered before commit. Commit only schedules the transaction, so
        // findFragmentByTag cannot see the fragment yet, and the tracker blocks a second call
        // meanwhile.
        fragmentTracker.registerFragment(fragment)
        val transaction = childFragmentManager.beginTransaction()
        transaction.addToBackStack(tag ?: fragment.javaClass.simpleName)
        transaction.add(containerViewId, fragment, tag ?: classTag)
        transaction.commit()
    } catch (e: Exception) {
        fragmentTracker.unregisterFragment(fragment)
    }
}

fun Fragment.replaceChildFragmentAnimated(@IdRes containerViewId: Int, fragment: Fragment, tag: String? = null){
    val fragmentTracker = FragmentTracker

    // Fail fast if fragment passed is already registered with the tracker
    if(fragmentTracker.isFragmentTracked(fragment)){
        return
    }

    // Fail fast if a fragment of the same class is already added
    val classTag = fragment.javaClass.simpleName
    if (childFragmentManager.findFragmentByTag(classTag) != null) {
        return
    }


    /** If the transaction throws an exception, the fragment never reaches the back stack but stays registered,
     *  so the next attempt to add it would be refused. In this case, we unregister the fragment
     */
    try {
        fragmentTracker.registerFragment(fragment)
        val transaction = childFragmentManager.beginTransaction()
        transaction.addToBackStack(tag ?: fragment.javaClass.simpleName)
        // The order is enter, exit, popEnter, popExit, and 0 means no animation. The new fragment
        // enters and leaves from the bottom; the one beneath never animates.
        transaction.setCustomAnimations(R.anim.enter_from_bottom, 0, 0, R.anim.exit_to_bottom)
        transaction.add(containerViewId, fragment, tag)
        transaction.commit()
    } catch (e: Exception) {
        fragmentTracker.unregisterFragment(fragment)
    }
}

/**
 * There is no tracker and no tag here. The class check looks only at the first fragment in the
 * list, not the top one. Every exception is ignored, including from that check.
 */
fun Fragment.addChildFragment(@IdRes containerViewId: Int, fragment: Fragment, tag: String? = null){
    try {
        // Skip if the first child is already of the same class
        val firstFragment = childFragmentManager.fragments.getOrNull(0)
        if (firstFragment != null && firstFragment::class == fragment::class) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.addToBackStack(tag ?: fragment.javaClass.simpleName)
        // Added without a tag, so the findFragmentByTag checks in the other helpers never see this
        // fragment.
        transaction.add(containerViewId, fragment)
        transaction.commit()
    } catch (e: Exception) { }
}

/**
 * Works on the parent manager, so the fragment goes into a container owned by this fragment's
 * parent.
 */
fun Fragment.replaceParentFragmentSlide(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    tag: String? = null,
    animSlide: Boolean = true,
    addToBackStack: Boolean = true
) {
    val fragmentTracker = FragmentTracker

    // Fail fast if fragment passed is already registered with the tracker
    if (fragmentTracker.isFragmentTracked(fragment)) {
        return
    }

    // Fail fast if a fragment of the same class is already added
    val tagFm = fragment.javaClass.simpleName
    if (parentFragmentManager.findFragmentByTag(tagFm) != null) {
        return
    }

    /** If the transaction throws an exception, the fragment never reaches the back stack but stays registered,
     *  so the next attempt to add it would be refused. In this case, we unregister the fragment
     */
    try {
        fragmentTracker.registerFragment(fragment)

        val fragmentTransaction = parentFragmentManager.beginTransaction()
        // With addToBackStack false, back leaves the new fragment rather than returning here.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag ?: fragment.javaClass.simpleName)
        }
        // With animSlide false, the transaction runs with no custom animations.
        if (animSlide) {
            fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right,
                0,
                0,
                R.anim.exit_to_right
            )
        }
        // Always tagged with the class simple name, so a later call with the same class is refused
        // by the check above.
        fragmentTransaction.add(
            containerViewId,
            fragment,
            tagFm
        ).commit()
    } catch (e: Exception) {
        fragmentTracker.unregisterFragment(fragment)
    }
}

fun Fragment.replaceParentFragmentFade(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    tag: String? = null,
) {
    val fragmentTracker = FragmentTracker

    // Fail fast if fragment passed is already registered with the tracker
    if (fragmentTracker.isFragmentTracked(fragment)) {
        return
    }

    // Fail fast if a fragment of the same class is already added
    val tagFm = fragment.javaClass.simpleName
    if (parentFragmentManager.findFragmentByTag(tagFm) != null) {
        return
    }

    /** If the transaction throws an exception, the fragment never reaches the back stack but stays registered,
     *  so the next attempt to add it would be refused. In this case, we unregister the fragment
     */
    try {
        fragmentTracker.registerFragment(fragment)

        // Only an enter animation is set; on pop the fragment disappears without animating.
        parentFragmentManager.beginTransaction()
            .addToBackStack(tag ?: fragment.javaClass.simpleName)
            .setCustomAnimations(R.anim.fade_in, 0, 0, 0)
            .add(containerViewId, fragment, tagFm)
            .commit()
    } catch (e: Exception) {
        fragmentTracker.unregisterFragment(fragment)
    }
}

fun Fragment.replaceParentFragmentSlideUp(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    tag: String? = null,
    animSlide: Boolean = true
) {
    val fragmentTracker = FragmentTracker

    // Fail fast if fragment passed is already registered with the tracker
    if (fragmentTracker.isFragmentTracked(fragment)) {
        return
    }

    // Fail fast if a fragment of the same class is already added
    val tagFm = fragment.javaClass.simpleName
    if (parentFragmentManager.findFragmentByTag(tagFm) != null) {
        return
    }

    /** If the transaction throws an exception, the fragment never reaches the back stack but stays registered,
     *  so the next attempt to add it would be refused. In this case, we unregister the fragment
     */
    try {
        fragmentTracker.registerFragment(fragment)

        val fragmentTransaction = parentFragmentManager.beginTransaction()
            .addToBackStack(tag ?: fragment.javaClass.simpleName)
        if (animSlide) {
            fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_bottom,
                0,
                0,
                R.anim.exit_to_bottom
            )
        }
        // Unlike the slide helper, this tags with tag rather than the class simple name. The class
        // check above only blocks it when tag equals that name.
        fragmentTransaction.add(
            containerViewId,
            fragment,
            tag
        ).commit()
    } catch (e: Exception) {
        fragmentTracker.unregisterFragment(fragment)
    }
}

/**
 * There is no class check, only the tracker.
 */
fun Fragment.addChildFragmentToBackStack(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    name: String
) {
    val fragmentTracker = FragmentTracker

    // Fail fast if fragment passed is already registered with the tracker
    if (fragmentTracker.isFragmentTracked(fragment)) {
        return
    }

    /** If the transaction throws an exception, the fragment never reaches the back stack but stays registered,
     *  so the next attempt to add it would be refused. In this case, we unregister the fragment
     */
    try {
        fragmentTracker.registerFragment(fragment)
        val fragmentTransaction =
            childFragmentManager.beginTransaction().addToBackStack(name)
        // Replace removes every fragment in the container. Popping the entry named name brings
        // them back.
        fragmentTransaction.replace(
            containerViewId,
            fragment
        ).commit()
    } catch (e: Exception) {
        fragmentTracker.unregisterFragment(fragment)
    }
}

/** replaceChildFragment with no tag: the back stack entry is named after the fragment's class. */
fun Fragment.replaceChildFragmentWithDefaults(@IdRes containerViewId: Int, fragment: Fragment) =
    replaceChildFragment(containerViewId, fragment, null)
