/*
 * Turns an Android layout resource id plus an inflated root view into the matching
 * ViewDataBinding, and turns a root-view tag back into a layout id. A static table maps each
 * registered R.layout id to a dense internal number from 1 to 56. getDataBinder looks that number
 * up, requires the view's tag to read "layout/<name>_0" for that layout, and then builds the
 * binding. It sends numbers 1 to 50 to getDataBinderFirstBlock and handles 51 to 56 in its own
 * switch. A layout id missing from the table yields null rather than an error, and
 * collectDependencies names one further mapper from the data binding library. The table is filled
 * in a static initializer, so it is complete before any method of the class runs.
 */
package jp.telnovik.smpapp.ejje;


import app.binding.MainActivityBinding;
import app.binding.WebBinding;
import app.binding.AboutFragmentBinding;
import app.binding.WebPageBinding;
import app.binding.ConfigFragmentBinding;
import app.binding.SwitchSettingsBinding;
import app.binding.MenuBinding;
import app.binding.SettingsBinding;
import app.binding.WebErrorBinding;
import app.binding.ScrollBinding;
import app.binding.MenuFragmentBinding;
import app.binding.RecyclerFrameBinding;
import app.binding.ThesaurusResultBinding;
import app.binding.TestHomeLayoutBinding;
import app.binding.DictionarySearchBinding;
import app.binding.ResultsFragmentBinding;
import app.binding.ProgressMessageBinding;
import app.binding.ListContainerBinding;
import app.binding.RecyclerListBinding;
import app.binding.VocabularyTestChartBinding;
import app.binding.RadioGroupBinding;
import app.binding.WordGroupBinding;
import app.binding.RadioListBinding;
import app.binding.RecyclerContentBinding;
import app.binding.RecyclerListItemBinding;
import app.binding.SearchHeaderBinding;
import app.binding.SubmitButtonBinding;
import app.binding.RecyclerBindingImpl;
import app.binding.AppBarListBinding;
import app.binding.FrameBinding;
import app.binding.GroupNameBinding;
import app.binding.SpinnerLayoutBinding;
import app.binding.TextSpanBinding;
import app.binding.SpaceBinding;
import app.binding.ConcordanceTotalHeaderBinding;
import app.binding.WordCountBinding;
import app.binding.CopyrightItemBindingImpl;
import app.binding.HeaderItemBinding;
import app.binding.WordMeaningItemBinding;
import app.binding.SingleViewBinding;
import app.binding.WordItemBinding;
import app.binding.RankingRowBinding;
import app.binding.RankingCardBinding;
import app.binding.FrameItemBinding;
import app.binding.SentenceItemBinding;
import app.binding.ThesaurusBinding;
import app.binding.WordListItemBinding;
import app.binding.ElementBinding;
import app.binding.SentenceBinding;
import app.binding.SearchFolderItemBinding;
import app.binding.LoadingBinding;
import app.binding.WebAdItemBinding;
import app.binding.DictionaryWordDetailBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields; all state lives in the static lookup table, so every instance of this
 * mapper behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 and run without gaps to 56. SparseIntArray.get returns 0 for a
   * missing key, and the callers treat only values above 0 as registered, so a layout given 0
   * would look unregistered. The block split in getDataBinder also depends on these values. Adding
   * a layout therefore needs a new constant, a put in the static block, and a case in the block
   * its number falls in.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTACCOUNTINFO = 2;

  private static final int LAYOUT_FRAGMENTAUTHENTICATIONLOGIN = 3;

  private static final int LAYOUT_FRAGMENTAUTHENTICATIONSIGNUP = 4;

  private static final int LAYOUT_FRAGMENTCONFIG = 5;

  private static final int LAYOUT_FRAGMENTCONFIGABOUT = 6;

  private static final int LAYOUT_FRAGMENTCONFIGACCOUNTDELETION = 7;

  private static final int LAYOUT_FRAGMENTCONFIGDEVELOPMENTOPTIONS = 8;

  private static final int LAYOUT_FRAGMENTCONFIGGUEST = 9;

  private static final int LAYOUT_FRAGMENTCONFIGINQUIRY = 10;

  private static final int LAYOUT_FRAGMENTCONFIGINQUIRYFEEDBACK = 11;

  private static final int LAYOUT_FRAGMENTCONFIGOPENSOURCELIST = 12;

  private static final int LAYOUT_FRAGMENTCONFIGUSER = 13;

  private static final int LAYOUT_FRAGMENTCOPYRIGHTS = 14;

  private static final int LAYOUT_FRAGMENTDETAILTHESAURUS = 15;

  private static final int LAYOUT_FRAGMENTDIAGNOSTICTEST = 16;

  private static final int LAYOUT_FRAGMENTDICTIONARY = 17;

  private static final int LAYOUT_FRAGMENTDICTIONARYTAB = 18;

  private static final int LAYOUT_FRAGMENTPASSWORDREMINDER = 19;

  private static final int LAYOUT_FRAGMENTPROGRESSDIALOG = 20;

  private static final int LAYOUT_FRAGMENTQUERYHISTORY = 21;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORY = 22;

  private static final int LAYOUT_FRAGMENTVOCABULARYTESTCHART = 23;

  private static final int LAYOUT_FRAGMENTVOCABULARYTESTRANKING = 24;

  private static final int LAYOUT_FRAGMENTWORDLISTEDIT = 25;

  private static final int LAYOUT_FRAGMENTWORDLISTEDITDESCRIPTION = 26;

  private static final int LAYOUT_FRAGMENTWORDLISTEDITGROUPS = 27;

  private static final int LAYOUT_FRAGMENTWORDLISTEDITSENTENCE = 28;

  private static final int LAYOUT_FRAGMENTWORDLISTFOLDERLIST = 29;

  private static final int LAYOUT_FRAGMENTWORDLISTGUEST = 30;

  private static final int LAYOUT_FRAGMENTWORDLISTSEARCHFOLDER = 31;

  private static final int LAYOUT_FRAGMENTWORDLISTWORDLIST = 32;

  private static final int LAYOUT_FRAGMENTWORDLIST = 33;

  private static final int LAYOUT_ITEMADDWORDGROUP = 34;

  private static final int LAYOUT_ITEMCONCORDANCEHEADER = 35;

  private static final int LAYOUT_ITEMCONCORDANCEITEM = 36;

  private static final int LAYOUT_ITEMCONCORDANCEITEMHEADER = 37;

  private static final int LAYOUT_ITEMCONCORDANCETOTALHEADER = 38;

  private static final int LAYOUT_ITEMCONCORDANCETOTALITEM = 39;

  private static final int LAYOUT_ITEMCOPYRIGHTS = 40;

  private static final int LAYOUT_ITEMHEADER = 41;

  private static final int LAYOUT_ITEMINCREMENTAL = 42;

  private static final int LAYOUT_ITEMQUERYHISTORYBOTTOM = 43;

  private static final int LAYOUT_ITEMQUERYHISTORYITEM = 44;

  private static final int LAYOUT_ITEMRANKING = 45;

  private static final int LAYOUT_ITEMRANKINGTOP = 46;

  private static final int LAYOUT_ITEMSENTENCE = 47;

  private static final int LAYOUT_ITEMSENTENCEADVERTISEMENT = 48;

  private static final int LAYOUT_ITEMTHESAURUS = 49;

  private static final int LAYOUT_ITEMWORD = 50;

  private static final int LAYOUT_ITEMWORDEDITEXPLANATION = 51;

  private static final int LAYOUT_ITEMWORDEDITSENTENCE = 52;

  private static final int LAYOUT_ITEMWORDLISTSEARCHFOLDER = 53;

  private static final int LAYOUT_ITEMWORDLISTMORE = 54;

  private static final int LAYOUT_ITEMWORDLISTWEB = 55;

  /**
   * Highest internal number. It lands in the second block because (56 - 1) / 50 is 1, and it
   * equals the initial capacity given to the lookup table.
   */
  private static final int LAYOUT_ITEMWORDLISTWORD = 56;

  /**
   * Initial capacity 56 covers the entries put below. The array is public and mutable,
   * so any code that can reach it can change which layouts resolve.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Keys are the app's generated R.layout resource ids and values are the internal numbers
    // above. A second put for the same resource id would replace the first, leaving the earlier
    // internal number unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_info, LAYOUT_FRAGMENTACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication_login, LAYOUT_FRAGMENTAUTHENTICATIONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication_sign_up, LAYOUT_FRAGMENTAUTHENTICATIONSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config, LAYOUT_FRAGMENTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_about, LAYOUT_FRAGMENTCONFIGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_account_deletion, LAYOUT_FRAGMENTCONFIGACCOUNTDELETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_development_options, LAYOUT_FRAGMENTCONFIGDEVELOPMENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_guest, LAYOUT_FRAGMENTCONFIGGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_inquiry, LAYOUT_FRAGMENTCONFIGINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_inquiry_feedback, LAYOUT_FRAGMENTCONFIGINQUIRYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_open_source_list, LAYOUT_FRAGMENTCONFIGOPENSOURCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_user, LAYOUT_FRAGMENTCONFIGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copyrights, LAYOUT_FRAGMENTCOPYRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_thesaurus, LAYOUT_FRAGMENTDETAILTHESAURUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diagnostic_test, LAYOUT_FRAGMENTDIAGNOSTICTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dictionary, LAYOUT_FRAGMENTDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dictionary_tab, LAYOUT_FRAGMENTDICTIONARYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reminder, LAYOUT_FRAGMENTPASSWORDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress_dialog, LAYOUT_FRAGMENTPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_query_history, LAYOUT_FRAGMENTQUERYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_history, LAYOUT_FRAGMENTSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_test_chart, LAYOUT_FRAGMENTVOCABULARYTESTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vocabulary_test_ranking, LAYOUT_FRAGMENTVOCABULARYTESTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_edit, LAYOUT_FRAGMENTWORDLISTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_edit_description, LAYOUT_FRAGMENTWORDLISTEDITDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_edit_groups, LAYOUT_FRAGMENTWORDLISTEDITGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_edit_sentence, LAYOUT_FRAGMENTWORDLISTEDITSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_folder_list, LAYOUT_FRAGMENTWORDLISTFOLDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_guest, LAYOUT_FRAGMENTWORDLISTGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_search_folder, LAYOUT_FRAGMENTWORDLISTSEARCHFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_list_word_list, LAYOUT_FRAGMENTWORDLISTWORDLIST);
    // fragment_wordlist and the fragment_word_list_* layouts are separate resources, so they are
    // separate keys with separate internal numbers and separate tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wordlist, LAYOUT_FRAGMENTWORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_word_group, LAYOUT_ITEMADDWORDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concordance_header, LAYOUT_ITEMCONCORDANCEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concordance_item, LAYOUT_ITEMCONCORDANCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concordance_item_header, LAYOUT_ITEMCONCORDANCEITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concordance_total_header, LAYOUT_ITEMCONCORDANCETOTALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concordance_total_item, LAYOUT_ITEMCONCORDANCETOTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_copyrights, LAYOUT_ITEMCOPYRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_incremental, LAYOUT_ITEMINCREMENTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_query_history_bottom, LAYOUT_ITEMQUERYHISTORYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_query_history_item, LAYOUT_ITEMQUERYHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking, LAYOUT_ITEMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_top, LAYOUT_ITEMRANKINGTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sentence, LAYOUT_ITEMSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sentence_advertisement, LAYOUT_ITEMSENTENCEADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thesaurus, LAYOUT_ITEMTHESAURUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word, LAYOUT_ITEMWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_edit_explanation, LAYOUT_ITEMWORDEDITEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_edit_sentence, LAYOUT_ITEMWORDEDITSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_list_search_folder, LAYOUT_ITEMWORDLISTSEARCHFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wordlist_more, LAYOUT_ITEMWORDLISTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wordlist_web, LAYOUT_ITEMWORDLISTWEB);
    // Last entry. The table now holds one key for each of the 56 internal numbers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wordlist_word, LAYOUT_ITEMWORDLISTWORD);
  }

  // Creates the binding for internal layout ids 1 to 50.
  public static ViewDataBinding getDataBinderFirstBlock(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Each case compares the tag with the exact string for its layout before constructing
    // anything. Because equals is called on the string literal, a null tag passed straight to this
    // public method does not throw a NullPointerException; it fails the match and reaches the
    // IllegalArgumentException with "Received: null".
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYMAIN: {
        // Only the suffix _0 is accepted in every case of this class. A tag naming the same layout
        // with any other suffix is rejected just like a tag naming another layout.
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBinding(component, view);
        }
        // Any tag other than the exact expected string ends here, and the received value is put in
        // the message so the mismatching layout can be identified.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTINFO: {
        if ("layout/fragment_account_info_0".equals(tag)) {
          return new WebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONLOGIN: {
        if ("layout/fragment_authentication_login_0".equals(tag)) {
          // SingleViewBinding is built for four layouts in this class: this one,
          // fragment_authentication_sign_up, fragment_password_reminder and
          // item_query_history_bottom. A change to that binding class affects all four.
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONSIGNUP: {
        if ("layout/fragment_authentication_sign_up_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIG: {
        if ("layout/fragment_config_0".equals(tag)) {
          return new ConfigFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGABOUT: {
        if ("layout/fragment_config_about_0".equals(tag)) {
          return new AboutFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGACCOUNTDELETION: {
        if ("layout/fragment_config_account_deletion_0".equals(tag)) {
          return new WebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_account_deletion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGDEVELOPMENTOPTIONS: {
        if ("layout/fragment_config_development_options_0".equals(tag)) {
          return new SwitchSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_development_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGGUEST: {
        if ("layout/fragment_config_guest_0".equals(tag)) {
          return new MenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_guest is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGINQUIRY: {
        if ("layout/fragment_config_inquiry_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_inquiry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGINQUIRYFEEDBACK: {
        if ("layout/fragment_config_inquiry_feedback_0".equals(tag)) {
          return new WebErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_inquiry_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGOPENSOURCELIST: {
        if ("layout/fragment_config_open_source_list_0".equals(tag)) {
          return new ScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_open_source_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGUSER: {
        if ("layout/fragment_config_user_0".equals(tag)) {
          return new MenuFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_user is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOPYRIGHTS: {
        if ("layout/fragment_copyrights_0".equals(tag)) {
          return new RecyclerFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_copyrights is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILTHESAURUS: {
        if ("layout/fragment_detail_thesaurus_0".equals(tag)) {
          return new ThesaurusResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_thesaurus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIAGNOSTICTEST: {
        if ("layout/fragment_diagnostic_test_0".equals(tag)) {
          return new TestHomeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_diagnostic_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDICTIONARY: {
        if ("layout/fragment_dictionary_0".equals(tag)) {
          return new DictionarySearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dictionary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDICTIONARYTAB: {
        if ("layout/fragment_dictionary_tab_0".equals(tag)) {
          return new ResultsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dictionary_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSWORDREMINDER: {
        if ("layout/fragment_password_reminder_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROGRESSDIALOG: {
        if ("layout/fragment_progress_dialog_0".equals(tag)) {
          return new ProgressMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_progress_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUERYHISTORY: {
        if ("layout/fragment_query_history_0".equals(tag)) {
          return new ListContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_query_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHHISTORY: {
        if ("layout/fragment_search_history_0".equals(tag)) {
          return new RecyclerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOCABULARYTESTCHART: {
        if ("layout/fragment_vocabulary_test_chart_0".equals(tag)) {
          return new VocabularyTestChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_test_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOCABULARYTESTRANKING: {
        if ("layout/fragment_vocabulary_test_ranking_0".equals(tag)) {
          return new RadioGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vocabulary_test_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTEDIT: {
        if ("layout/fragment_word_list_edit_0".equals(tag)) {
          return new WordGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTEDITDESCRIPTION: {
        if ("layout/fragment_word_list_edit_description_0".equals(tag)) {
          return new RadioListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_edit_description is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTEDITGROUPS: {
        if ("layout/fragment_word_list_edit_groups_0".equals(tag)) {
          return new RecyclerContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_edit_groups is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTEDITSENTENCE: {
        if ("layout/fragment_word_list_edit_sentence_0".equals(tag)) {
          return new RecyclerListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_edit_sentence is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTFOLDERLIST: {
        if ("layout/fragment_word_list_folder_list_0".equals(tag)) {
          return new SearchHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_folder_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTGUEST: {
        if ("layout/fragment_word_list_guest_0".equals(tag)) {
          return new SubmitButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_guest is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTSEARCHFOLDER: {
        if ("layout/fragment_word_list_search_folder_0".equals(tag)) {
          return new RecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_search_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLISTWORDLIST: {
        if ("layout/fragment_word_list_word_list_0".equals(tag)) {
          return new AppBarListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_word_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLIST: {
        if ("layout/fragment_wordlist_0".equals(tag)) {
          return new FrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wordlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDWORDGROUP: {
        if ("layout/item_add_word_group_0".equals(tag)) {
          return new GroupNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_word_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONCORDANCEHEADER: {
        if ("layout/item_concordance_header_0".equals(tag)) {
          return new SpinnerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_concordance_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONCORDANCEITEM: {
        if ("layout/item_concordance_item_0".equals(tag)) {
          return new TextSpanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_concordance_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONCORDANCEITEMHEADER: {
        if ("layout/item_concordance_item_header_0".equals(tag)) {
          return new SpaceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_concordance_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONCORDANCETOTALHEADER: {
        if ("layout/item_concordance_total_header_0".equals(tag)) {
          return new ConcordanceTotalHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_concordance_total_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONCORDANCETOTALITEM: {
        if ("layout/item_concordance_total_item_0".equals(tag)) {
          return new WordCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_concordance_total_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOPYRIGHTS: {
        if ("layout/item_copyrights_0".equals(tag)) {
          return new CopyrightItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_copyrights is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEADER: {
        if ("layout/item_header_0".equals(tag)) {
          return new HeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINCREMENTAL: {
        if ("layout/item_incremental_0".equals(tag)) {
          return new WordMeaningItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_incremental is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUERYHISTORYBOTTOM: {
        if ("layout/item_query_history_bottom_0".equals(tag)) {
          return new SingleViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_query_history_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUERYHISTORYITEM: {
        if ("layout/item_query_history_item_0".equals(tag)) {
          return new WordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_query_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRANKING: {
        if ("layout/item_ranking_0".equals(tag)) {
          return new RankingRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRANKINGTOP: {
        if ("layout/item_ranking_top_0".equals(tag)) {
          return new RankingCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ranking_top is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSENTENCE: {
        if ("layout/item_sentence_0".equals(tag)) {
          return new SentenceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sentence is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSENTENCEADVERTISEMENT: {
        if ("layout/item_sentence_advertisement_0".equals(tag)) {
          return new FrameItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sentence_advertisement is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTHESAURUS: {
        if ("layout/item_thesaurus_0".equals(tag)) {
          return new ThesaurusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thesaurus is invalid. Received: " + tag);
      }
      // Internal number 50 is the last one this method handles. Numbers from 51 onward are
      // dispatched inline in getDataBinder instead.
      case  LAYOUT_ITEMWORD: {
        if ("layout/item_word_0".equals(tag)) {
          return new WordListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word is invalid. Received: " + tag);
      }
    }
    // Reached for any id outside 1 to 50. Every registered id in that range has a case, and each
    // case either returns or throws.
    return null;
  }

  /**
   * Builds a new one-element list on each call, with capacity 1 to match the single entry added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's own base-adapter mapper, constructed fresh here. Returning it
    // lets the data binding framework consult it alongside this one for layout ids this class does
    // not register.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in three stages: resource id to internal number, then the null-tag check, then the block
   * dispatch. Only registered ids reach the tag check, so an unregistered layout with an untagged
   * view gets null rather than an exception.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_word gives 50 and R.layout.item_wordlist_more gives 54, while an
    // id never put in the table gives 0 and skips straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the only thing checked against the layout id. The blocks below
      // compare it with the expected layout name.
      final Object tag = view.getTag();
      // A missing tag is rejected before any dispatch with a RuntimeException. A present but wrong
      // tag instead leads to the IllegalArgumentException thrown inside the cases.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 ids.
      int block = (localizedLayoutId - 1) / 50;
      // Trace: internal 50 gives (50 - 1) / 50 = 0 and goes to getDataBinderFirstBlock, which
      // handles it; internal 51 gives 50 / 50 = 1 and stays in this method. With 56 as the highest
      // number, no block above 1 can occur.
      if (block == 0) {
        return getDataBinderFirstBlock(component, view, localizedLayoutId, tag);
      }
      if (block == 1) {
        // Covers internal numbers 51 to 56, the six layouts past the first block. Each case checks
        // the tag exactly as the first block does.
        switch(localizedLayoutId) {
          // Internal number 51, the first value past the first block.
          case  LAYOUT_ITEMWORDEDITEXPLANATION: {
            if ("layout/item_word_edit_explanation_0".equals(tag)) {
              return new ElementBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_word_edit_explanation is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMWORDEDITSENTENCE: {
            if ("layout/item_word_edit_sentence_0".equals(tag)) {
              return new SentenceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_word_edit_sentence is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMWORDLISTSEARCHFOLDER: {
            if ("layout/item_word_list_search_folder_0".equals(tag)) {
              return new SearchFolderItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_word_list_search_folder is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMWORDLISTMORE: {
            if ("layout/item_wordlist_more_0".equals(tag)) {
              return new LoadingBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_wordlist_more is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMWORDLISTWEB: {
            if ("layout/item_wordlist_web_0".equals(tag)) {
              return new WebAdItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_wordlist_web is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMWORDLISTWORD: {
            if ("layout/item_wordlist_word_0".equals(tag)) {
              // A registered number from 51 to 56 always matches one of these six cases. The final
              // null is therefore reached only for layout ids absent from the table.
              return new DictionaryWordDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_wordlist_word is invalid. Received: " + tag);
          }
        }
      }
    }
    // Null means the layout id is not one of those registered here, so other mappers may be asked
    // instead.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array has no first view to take a tag from, so the method returns before indexing
    // views[0].
    if(views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; an unregistered id skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. A missing tag throws the same RuntimeException as
      // in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag "layout/<name>_0", or 0 for a layout not registered here.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Both affixes must be present, so any tag passing this test is at least nine characters long
    // and the substring bounds below are always valid. A null tag, or a tag of any other shape,
    // returns 0 without reflection.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the seven characters of "layout/" and the two of "_0", then reads the static int
      // field of that name from R.layout. For example, "layout/item_word_0" reads the field
      // item_word.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field may exist in R.layout without being registered in the table. Such a layout also
      // returns 0, so a nonzero result always names a layout this mapper can bind.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A name with no matching field, or a field that cannot be accessed, yields 0 rather than an
      // exception.
      return 0;
    }
  }

  // The app's bindings take no variables by BR id, so no id has a name here.
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }
}
