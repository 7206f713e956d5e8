/*
 * Lets the user pick an explanation for a word-list entry from those fetched for the "lemma"
 * argument, grouped under three radio types. onCreateView picks the starting description (the
 * saved one first, else the "description" argument), attaches the adapter and requests
 * explanations for the lemma. It then hands the result and that description to ResultHandler on
 * the main thread. selectMatchingElements marks the elements of the checked type whose description
 * matches and shows that list. On back, selectedDescription goes to the parent fragment's
 * onActivityResult: RESULT_OK with a "returnValue" extra when set, RESULT_CANCELED when null.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ExplanationAdapter
import app.binding.AbstractRecyclerRadioBinding
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ExplanationCheckedListener
import app.ui.listeners.ExplanationLoadedCallback
import viewmodel.FooterSpec.FooterInfo
import viewmodel.FooterSpec.FooterType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.ExplanationResponse
import jp.telnovik.smpapp.ejje.model.ExplanationResponse.EapiType
import credentials.ApiCredentials
import results.ResultHandler
import speaker.AnalyticsLogger
import app.wordlist.ConsumerAdapter
import app.wordlist.ErrorLogger
import jp.telnovik.smpapp.ejje.api.ExplanationListMapper

class WordListEditDescriptionFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {


    lateinit var binding: AbstractRecyclerRadioBinding
    var adapter: ExplanationAdapter? = null
    /**
     * A null value means nothing is chosen, and back then reports a cancel; the value is saved
     * across recreation.
     */
    var selectedDescription: String? = null

    fun selectMatchingElements(description: String?) {
        // The radios are checked in priority order, eiei then eiwa; when neither is checked the
        // type is Waei, even if the waei radio is unchecked too.
        val type = when {
            binding.eieiRadio.isChecked -> EapiType.Eiei
            binding.eiwaRadio.isChecked -> EapiType.Eiwa
            else -> EapiType.Waei
        }

        // Uses the first explanation of the matching type and changes nothing when explanations is
        // null or none match. Only matching elements are set to selected, and the others keep
        // their current flag; a null description matches only elements whose description is null.
        explanations?.firstOrNull { it.eapiType() == type }?.let {
            it.elementList.filter {
                it.description == description
            }.map {
                it.isSelected = true
            }
            // The adapter is given the explanation's own element list and redraws every row.
            adapter?.elements = it.elementList
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * While this is null, selectMatchingElements changes nothing.
     */
    var explanations: List<ExplanationResponse>? = null

    override fun onBackPressed() : Boolean {
        // Falls back to -1 as the request code when requestCode is null.
        if (selectedDescription == null) {
            this@WordListEditDescriptionFragment.parentFragment?.onActivityResult(
                this@WordListEditDescriptionFragment.requestCode ?: -1,
                Activity.RESULT_CANCELED,
                null)

        } else {
            val returnIntent = Intent().putExtra("returnValue", selectedDescription)
            // The result goes directly to the parent fragment's onActivityResult; with no parent
            // fragment, nothing is delivered.
            this@WordListEditDescriptionFragment.parentFragment?.onActivityResult(
                this@WordListEditDescriptionFragment.requestCode ?: Activity.RESULT_OK,
                Activity.RESULT_OK,
                returnIntent)
        }
        // Always consumes the press; this method does not call finishWithResult itself.
        return true
    }

    override fun getActionBarConfig() = FooterInfo(R.string.wordlist_edit_description_title, type = FooterType.UWL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_list_edit_description, container, false)
        binding.listView.layoutManager = LinearLayoutManager(context)
        AnalyticsLogger.logScreenEvent(context, "uwl.word_edit.explanation_selection")

        val lemma = arguments?.getString("lemma")
        // The saved value is preferred only when it is non-null; a saved null falls back to the
        // "description" argument.
        val description = if (savedInstanceState!= null &&  savedInstanceState.getString("selectedDescription") != null) {
            savedInstanceState.getString("selectedDescription")
        } else {
            arguments?.getString("description")
        }
        activity?.also { hostActivity ->
            if (lemma == null) {
                // Without a lemma, no adapter is created and no request is made; the radio
                // listeners below are still attached, and the null adapter is skipped by the ?.
                // calls in selectMatchingElements.
                return@also
            }

            adapter = ExplanationAdapter().apply {
                listener = ExplanationLoadedCallback(this@WordListEditDescriptionFragment, lemma)
            }.also { adapter ->
                binding.listView.adapter = adapter
            }

            // The response passes through ConsumerAdapter with ExplanationListMapper on the io
            // scheduler. ResultHandler then receives it on the main thread together with the
            // starting description, and errors go to ErrorLogger.
            ApiCredentials().let {
                ApiClientFactory(hostActivity).getApi().getExplanation(
                    it.pid,
                    it.ppw,
                    lemma
                ) }
                .also { single ->  
                    single.map(ConsumerAdapter(ExplanationListMapper(), 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ResultHandler(1, this@WordListEditDescriptionFragment, description)::invoke,
                            ErrorLogger()::invoke)
                }

        }
        // Each radio gets its own listener carrying the starting description, not any later value
        // of selectedDescription.
        binding.eieiRadio.setOnCheckedChangeListener(ExplanationCheckedListener(this, description))
        binding.eiwaRadio.setOnCheckedChangeListener(ExplanationCheckedListener(this, description))
        binding.waeiRadio.setOnCheckedChangeListener(ExplanationCheckedListener(this, description))

        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null value is written too; on restore, onCreateView then falls back to the
        // "description" argument.
        outState.putString("selectedDescription", selectedDescription)
    }

}
