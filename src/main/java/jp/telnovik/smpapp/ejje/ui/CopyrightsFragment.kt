package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CopyrightAdapter
import app.binding.RecyclerBaseBinding
import app.dictionary.ApiClient
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.CopyrightLinkCallback
import app.ui.listeners.DictionaryResultCallback
import app.ui.listeners.ErrorHandlerFunction
import app.ui.listeners.FunctionObserver
import app.ui.listeners.ProgressDialogFragment
import config.ApiConfig
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.StringListMapper
import jp.telnovik.smpapp.ejje.model.Copyright
import viewmodel.FooterSpec

/**
 * The copyrights of the dictionaries, loaded from the dictionary service; a row with a link opens
 * it.
 */
class CopyrightsFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    val adapter = CopyrightAdapter()

    @JvmField
    var progressDialog: ProgressDialogFragment? = null

    /**
     * Written with postValue, which may be called from any thread, and a null mapping becomes an
     * empty list, so observers never get null.
     */
    private val copyrights = MutableLiveData<List<Copyright>>()

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.config_copyrights, type = FooterSpec.FooterType.CONFIG)

    override fun onBackPressed(): Boolean {
        finishWithResult()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: RecyclerBaseBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_copyrights, container, false)
        adapter.listener = CopyrightLinkCallback(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        copyrights.observe(viewLifecycleOwner, FunctionObserver(DictionaryResultCallback(this, 0)))
        // Kept in a field so it can still be reached after it is shown under the tag "progress".
        progressDialog = ProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putString("message", this@CopyrightsFragment.getString(R.string.loading))
                putInt("progressVisible", View.VISIBLE)
            }
        }.also { it.show(childFragmentManager, "progress") }
        val errorHandler = ErrorHandlerFunction(this, 0)
        // A request is sent each time the view is created, so coming back to this screen loads the
        // list again.
        ApiClient(ApiConfig.resolve("ejje") + "/api/v1/copyrights").sendRequest("", {
            @Suppress("UNCHECKED_CAST")
            copyrights.postValue((StringListMapper(0).invoke(it) as List<Copyright>?) ?: emptyList())
        }, { binding.root.post { errorHandler.invoke(Exception(it.name)) } })
        setHasOptionsMenu(true)
        return binding.root
    }
}
