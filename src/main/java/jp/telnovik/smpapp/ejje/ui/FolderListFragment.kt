/*
 * Shows the user's word folders in a RecyclerView and hosts one child fragment under the tag
 * "fragment", which is either a GroupWordListFragment for an opened folder or a
 * WordListSearchFragment. Folder data, edit mode and messages come from a WordListViewModel scoped
 * to the activity, and the observers registered in onActivityCreated push loaded groups, edit-mode
 * changes and messages into this fragment. Results arrive in onActivityResult under request codes
 * 1 to 4, which remove a child, add or rename a folder, or open the folder of a word picked in
 * search. The open folder, its name, the folder being renamed and isOpenedFolder are carried
 * across recreation in the saved-instance bundle.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewmodel.DiagnosticTestViewModel
import viewmodel.FooterSpec
import speaker.AnalyticsLogger
import app.binding.SearchBarBinding
import app.wordlist.WordListViewModel
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.WordSearchKeyListener
import app.ui.listeners.SearchFocusListener
import app.ui.listeners.RenameFolderClickListener
import app.ui.listeners.WordCheckListener
import app.ui.listeners.GroupsLoadedFunction
import app.ui.listeners.StateUpdater
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse
import jp.telnovik.smpapp.ejje.ui.dialog.AddDialog
import jp.telnovik.smpapp.ejje.ui.dialog.MessageDialog

/**
 * Back presses reach onBackPressed, whose result tells the caller whether this fragment consumed
 * the press.
 */
class FolderListFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {
    /**
     * Created once per fragment instance and reattached to every new RecyclerView in onCreateView,
     * so its groups outlive view recreation.
     */
    @JvmField val groupAdapter = GroupAdapter()
    /**
     * Set in onCreateView; openGroupFragment and onActivityResult read binding.searchInput, so
     * calling them before the view exists throws.
     */
    lateinit var binding: SearchBarBinding
    /**
     * Saved under "openFolder"; a successful rename updates openFolderName only when the renamed
     * id equals this one.
     */
    @JvmField var openFolderId:String? = null
    var openFolderName:String? = null
    /**
     * Reset to true on a fresh create and set to false by request codes 1 and 4 when they close a
     * shown child.
     */
    @JvmField var isOpenedFolder: Boolean = true
    /**
     * Request code 3 renames the folder with this id and returns early when it is null.
     */
    @JvmField var editId : String? = null
    /**
     * Scoped to the activity's ViewModelStore, so the instance is shared with the activity; it is
     * resolved on first access, which needs the fragment attached because requireActivity throws
     * otherwise.
     */
    val folderViewModelStore =
        ViewModelLazy(WordListViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    /**
     * Only its loginCheck LiveData is used, to refresh the action bar on each emission.
     */
    val wordListViewModelStore =
        ViewModelLazy(DiagnosticTestViewModel::class,{ requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })

    /**
     * Applied to the search input when request codes 1 and 3 come back, restoring it after
     * openGroupFragment hid it.
     */
    var hiddenVisibility = View.VISIBLE
    var premiumVisibility = View.GONE
    /**
     * isSearchShown marks a GroupWordListFragment in the container and isEditShown a
     * WordListSearchFragment; navigateBack and onOptionsItemSelected choose the child by these
     * flags, so they must change together with each transaction on the tag "fragment".
     */
    inner class ChildFragmentState {
        var isSearchShown = false
        var isEditShown = false
    }

    val childFragmentState = ChildFragmentState()

    inner class EditModeState {
        // A null LiveData value counts as not editing.
        fun isEditing(): Boolean {
            return folderViewModel.flags.liveData.value ?: false
        }

    }

    inner class GroupAdapter : RecyclerView.Adapter<GroupViewHolder> (){
        @JvmField var groups: Groups? = null
        override fun getItemCount(): Int {
            // Zero rows when no groups have been set or the list is null.
            return groups?.groups?.size ?: 0
        }
        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val checkbox = holder.checkBox
            groups?.groups?.get(position)?.let { group ->
                val groupId = group.groupIdStr
                val groupName = group.groupName
                // The holder may be recycled from another row, so its old listener is cleared
                // first; otherwise setting isChecked below would report a change for the previous
                // row's group id.
                checkbox.setOnCheckedChangeListener(null)
                // The checked state comes from the view model's word set, so selections survive
                // scrolling and rebinding.
                checkbox.isChecked = folderViewModel.words.wordSet.contains(groupId)

                holder.nameText.text = groupName
                holder.countText.text = group.wordCountGroupStr()
                holder.itemView.setOnClickListener(
                    RenameFolderClickListener(this@FolderListFragment, group, groupId, groupName)
                )
                // Edit mode is read only at bind time, so checkbox visibility changes only when
                // rows are rebound.
                if (editModeState.isEditing()) {
                    checkbox.visibility = View.VISIBLE
                } else {
                    checkbox.visibility = View.GONE
                }
                // Attached last so that only user taps, not the state restored above, reach
                // WordCheckListener.
                checkbox.setOnCheckedChangeListener(WordCheckListener(this@FolderListFragment, groupId))
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GroupViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself; passing parent still
            // gives the row its layout params.
            val inflatedCell = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group, parent, false)
            // The non-null assertions fail at creation if item_group lacks any of the three ids.
            val checkBox = inflatedCell.findViewById<CheckBox>(R.id.checkBox)!!
            val nameText = inflatedCell.findViewById<TextView>(R.id.name)!!
            val countText = inflatedCell.findViewById<TextView>(R.id.count)!!
            return GroupViewHolder(
                inflatedCell, checkBox, nameText, countText
            )
        }
    }

    inner class SelectionState

    override fun onBackPressed(): Boolean {
        return navigateBack()
    }

    /**
     * Order matters: edit mode is left first, then a GroupWordListFragment child, then a
     * WordListSearchFragment child; for example, pressing back while editing with a folder open
     * only ends edit mode and keeps the child.
     */
    fun navigateBack(): Boolean {
        when {
            editModeState.isEditing() -> {
                // Clearing the flag notifies the observer registered in onActivityCreated.
                folderViewModel.flags.liveData.value = false
                return true
            }
            childFragmentState.isSearchShown -> {
                // If the tagged child is not of the expected type, nothing is called but the press
                // still counts as handled.
                val fragment = childFragmentManager.findFragmentByTag("fragment") as? GroupWordListFragment
                fragment?.handleBackNavigation()
                return true
            }
            childFragmentState.isEditShown -> {
                val fragment = childFragmentManager.findFragmentByTag("fragment") as? WordListSearchFragment
                fragment?.onBackPressed()
                return true
            }
            else -> return false
        }
    }

    /**
     * Both branches use the same title resource and footer type; the non-editing branch also
     * passes title as null.
     */
    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        return if (editModeState.isEditing()) {
            FooterSpec.FooterInfo(
                titleRes = R.string.wordlist_folder_list_title,
                type = FooterSpec.FooterType.UWL
            )
        } else {
            FooterSpec.FooterInfo(
                titleRes = R.string.wordlist_folder_list_title,
                title = null,
                type = FooterSpec.FooterType.UWL
            )
        }
    }


    /**
     * Declared after groupAdapter, but the adapter reads it only while binding rows, after
     * construction has finished.
     */
    @JvmField val editModeState = EditModeState()
    val selectionState = SelectionState()
    /**
     * Each access goes through the lazy, which creates the view model once and then returns the
     * cached instance.
     */
    val folderViewModel: WordListViewModel
        get() = folderViewModelStore.value

    /**
     * Opens a folder as the child; "REQUEST" 1 matches the branch of onActivityResult that closes
     * it, and "seqId" is omitted when null.
     */
    fun openGroupFragment(groupIdStr: String, groupName: String, seqId:Long?) {
        val fragment = GroupWordListFragment().apply {
            val args = Bundle()
            args.putInt("REQUEST", 1)
            args.putString("groupIdStr", groupIdStr)
            args.putString("groupName", groupName)
            if (seqId!=null) {
                args.putLong("seqId",seqId)
            }
            arguments = args
        }
        // replace removes whatever child is present, including a WordListSearchFragment, which is
        // why isEditShown is cleared below; commit is asynchronous, so the new child is not yet
        // findable when this returns.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.childFragment,
                fragment,
                "fragment"
            ).commit()

        childFragmentState.isEditShown = false
        childFragmentState.isSearchShown = true
        binding.searchInput.visibility = View.GONE
        openFolderId = groupIdStr
        openFolderName = groupName
        isOpenedFolder = true
    }

    /**
     * Null or empty messages show nothing; request code 5 has no branch in onActivityResult.
     */
    fun showMessage(message: String?, tag: String?) {
        if (!message.isNullOrEmpty()) {
            MessageDialog.newInstance(
                5,
                message = message,
                positiveId = android.R.string.ok
            ).show(childFragmentManager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh create resets the folder fields; a restore reads the keys written in
        // onSaveInstanceState, with isOpenedFolder defaulting to true when missing.
        if (savedInstanceState == null) {
            openFolderId = null
            openFolderName = null
            isOpenedFolder = true

        } else {
            editId = savedInstanceState.getString("editId")
            openFolderId = savedInstanceState.getString("openFolder")
            openFolderName = savedInstanceState.getString("openFolderName")
            isOpenedFolder = savedInstanceState.getBoolean("isOpenedFolder",true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_list_folder_list, container, false, null)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = groupAdapter
        // The FragmentManager restores the child with the view, so the flags are rebuilt from the
        // type of the fragment found under "fragment".
        childFragmentState.apply {
            val fragment = this@FolderListFragment.childFragmentManager.findFragmentByTag("fragment")
            if (fragment is GroupWordListFragment) {
                isSearchShown = true
            } else if (fragment is WordListSearchFragment) {
                isEditShown = true
            }
        }
        // The emitted value is ignored; each emission only refreshes the action bar, and the
        // observer ends with the view's lifecycle.
        wordListViewModelStore.value.loginCheck().observe(viewLifecycleOwner) { _ ->
            updateActionBar()
        }
        // The search input stays hidden while a folder is open, matching openGroupFragment.
        if (childFragmentState.isSearchShown) {
            binding.searchInput.visibility = View.GONE
        }

        binding.searchInput.setOnKeyListener(WordSearchKeyListener(this))
        binding.searchInput.setOnFocusChangeListener(SearchFocusListener(this))

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skips registering observers when the fragment is detached.
        val activity = activity ?: return
        // These observers use viewLifecycleOwner as owner, so they go away with the view.
        folderViewModel.let { vm ->
            vm.events.context!!.observe(viewLifecycleOwner) { groups ->
                GroupsLoadedFunction(this).invoke(groups)
            }
            // Groups are fetched only when the activity-scoped view model has none cached, so
            // rotation reuses the loaded list; the observer above receives a cached value as soon
            // as it registers.
            if (vm.events.context!!.value == null) {
                vm.events.fetchGroups(activity)
            }
            vm.flags.liveData.observe(viewLifecycleOwner) { editing ->
                StateUpdater(this, 1).invoke(editing)
            }
            vm.messages.message.observe(viewLifecycleOwner) { message ->
                showMessage(message, null)
            }

        }
    }

    /**
     * The keys must match those read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("openFolder", openFolderId)
        outState.putString("openFolderName", openFolderName)
        outState.putString("editId", editId)
        outState.putBoolean("isOpenedFolder",isOpenedFolder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logged for every result before the request code is examined.
        AnalyticsLogger.logScreenEvent(context, "uwl.folder_list")
        when (requestCode) {
            // 開いているフォルダ画面を閉じる
            1 -> {
                // Restored even when no child is found to remove.
                binding.searchInput.visibility = hiddenVisibility
                if (childFragmentState.isSearchShown) {
                    val fragment = childFragmentManager.findFragmentByTag("fragment") as? GroupWordListFragment
                    // The flags are cleared only when a child was actually found and removed,
                    // while isOpenedFolder becomes false whenever isSearchShown was set.
                    if (fragment != null) {
                        childFragmentManager
                            .beginTransaction()
                            .remove(fragment)
                            .commit()
                        childFragmentState.isEditShown = false
                        childFragmentState.isSearchShown = false
                    }
                    isOpenedFolder = false
                }
            }
            // フォルダ追加
            2 -> {
                // The new name comes from the "name" extra; the adapter is refreshed on success,
                // and a missing context returns early and skips updateActionBar at the end.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val groupName = data.extras?.getString("name")
                    if (groupName != null) {
                        val context = context ?: return
                        folderViewModel.events.addGroup(context, groupName)
                            .subscribe({ _ ->
                                groupAdapter.notifyDataSetChanged()
                            }, { error ->
                                error.printStackTrace()
                            })
                    }
                }
            }
            // フォルダ名変更
            3 -> {
                binding.searchInput.visibility = hiddenVisibility
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val groupName = data.extras?.getString("name")
                    if (groupName != null) {
                        val context = context ?: return
                        // A null context or editId returns early, so no rename runs and
                        // updateActionBar is skipped.
                        val groupId = editId ?: return
                        folderViewModel.events.renameGroup(context, groupId, groupName)
                            .subscribe({ _ ->
                                if (groupId == openFolderId) {
                                    openFolderName = groupName
                                }
                            }, { error ->
                                showMessage(error.message, null)
                            })
                    }
                }
            }
            // 検索画面を閉じ、返された単語のフォルダを開く
            4 -> {
                if (childFragmentState.isEditShown){
                    val fragment = childFragmentManager.findFragmentByTag("fragment") as? WordListSearchFragment
                    if (fragment != null) {
                        childFragmentManager
                            .beginTransaction()
                            .remove(fragment)
                            .commit()
                        childFragmentState.isSearchShown = false
                        childFragmentState.isEditShown = false
                    }
                    isOpenedFolder = false
                }

                // Forces onCreateOptionsMenu to rebuild the menu for the new child state.
                activity?.invalidateOptionsMenu()

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The selected word's group is opened, passing its seqId to the child as
                    // "seqId".
                    val word = data.extras?.getSerializable("returnWord") as SearchWordListResponse.Word
                    openGroupFragment(word.groups.groupIdStr, word.groups.groupName, word.seqId)
                }
            }
        }

        // Runs after every request code except when an early return above is taken.
        updateActionBar()
    }

    /**
     * The menu follows edit mode: the delete menu while editing and the normal folder menu
     * otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (editModeState.isEditing()) {
            inflater.inflate(R.menu.menu_folder_list_delete, menu)
        } else {
            inflater.inflate(R.menu.menu_folder_list, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While a folder child is shown, every item, home included, goes to that child and is
        // reported handled, so navigateBack is not reached from here.
        if (childFragmentState.isSearchShown) {
            val fragment = childFragmentManager.findFragmentByTag("fragment") as? GroupWordListFragment
            fragment?.onOptionsItemSelected(item)
            return true
        }
        return when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
                true
            }
            R.id.menuAdd -> {
                // Request code 2 matches the add-folder branch of onActivityResult.
                AddDialog
                    .newInstance(
                        2,
                        titleId = R.string.add_group_dialog_title,
                        messageId = R.string.add_group_dialog_title,
                        hint = null,
                        hintId = R.string.add_group_dialog_hint,
                        positiveId = R.string.add,
                        defaultText = null
                    )
                    .show(childFragmentManager, "addFolder")
                AnalyticsLogger.logButtonPressed(activity, "dictionary.uwl.folder.list.add")
                true
            }
            R.id.menuEdit -> {
                // Entering edit mode notifies the flag observer, which passes the new value to
                // StateUpdater.
                folderViewModel.flags.liveData.value = true
                AnalyticsLogger.logButtonPressed(activity, "dictionary.uwl.folder.list.edit")
                true
            }
            R.id.menuDeleteDone -> {
                // Without a context nothing is deleted, yet the item is still reported handled.
                folderViewModel.words.deleteFolders(context?:return true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Holds the row views found once in onCreateViewHolder so binding needs no lookups.
     */
    class GroupViewHolder(
        itemView: View,
        val checkBox: CheckBox,
        val nameText: TextView,
        val countText: TextView
    ) :
        RecyclerView.ViewHolder(itemView)

}
