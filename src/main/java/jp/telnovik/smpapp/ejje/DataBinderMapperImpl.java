package jp.telnovik.smpapp.ejje;

import util.StringHelper;

import bindings.ActivityMainBinding;
import bindings.FragmentAccountInfoBinding;
import bindings.FragmentAuthenticationLoginBinding;
import bindings.FragmentAuthenticationSignUpBinding;
import bindings.FragmentConfigAboutBinding;
import bindings.FragmentConfigAccountDeletionBinding;
import bindings.FragmentConfigBinding;
import bindings.FragmentConfigDevelopmentOptionsBinding;
import bindings.FragmentConfigGuestBinding;
import bindings.FragmentConfigInquiryBinding;
import bindings.FragmentConfigInquiryFeedbackBinding;
import bindings.FragmentConfigOpenSourceListBinding;
import bindings.FragmentConfigUserBinding;
import bindings.FragmentCopyrightsBinding;
import bindings.FragmentDetailThesaurusBinding;
import bindings.FragmentDiagnosticTestBinding;
import bindings.FragmentDictionaryBinding;
import bindings.FragmentDictionaryTabBinding;
import bindings.FragmentPasswordReminderBinding;
import bindings.FragmentProgressDialogBinding;
import bindings.FragmentQueryHistoryBinding;
import bindings.FragmentSearchHistoryBinding;
import bindings.FragmentVocabularyTestChartBinding;
import bindings.FragmentVocabularyTestRankingBinding;
import bindings.FragmentWordListEditBinding;
import bindings.FragmentWordListEditDescriptionBinding;
import bindings.FragmentWordListEditGroupsBinding;
import bindings.FragmentWordListEditSentenceBinding;
import bindings.FragmentWordListFolderListBinding;
import bindings.FragmentWordListGuestBinding;
import bindings.FragmentWordListSearchFolderBinding;
import bindings.FragmentWordListWordListBinding;
import bindings.FragmentWordlistBinding;
import bindings.ItemAddWordGroupBinding;
import bindings.ItemConcordanceHeaderBinding;
import bindings.ItemConcordanceItemBinding;
import bindings.ItemConcordanceItemHeaderBinding;
import bindings.ItemConcordanceTotalHeaderBinding;
import bindings.ItemConcordanceTotalItemBinding;
import bindings.ItemCopyrightsBinding;
import bindings.ItemHeaderBinding;
import bindings.ItemIncrementalBinding;
import bindings.ItemQueryHistoryBottomBinding;
import bindings.ItemQueryHistoryItemBinding;
import bindings.ItemRankingBinding;
import bindings.ItemRankingTopBinding;
import bindings.ItemSentenceAdvertisementBinding;
import bindings.ItemSentenceBinding;
import bindings.ItemThesaurusBinding;
import bindings.ItemWordBinding;
import bindings.ItemWordEditExplanationBinding;
import bindings.ItemWordEditSentenceBinding;
import bindings.ItemWordListSearchFolderBinding;
import bindings.ItemWordlistMoreBinding;
import bindings.ItemWordlistWebBinding;
import bindings.ItemWordlistWordBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import databinding.DataBinderMapper;
import databinding.DataBindingComponent;
import databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one layout resource id to its binding class. Each layout gets an internal id (1 to 56).
 * Layouts 1 to 50 are built in getDataBinderFirstBlock and 51 to 56 inline in getDataBinder, so a
 * new or renumbered layout must be moved to the switch of its block.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and run without gaps. None may be 0, because 0 is what the lookup
   * returns for a layout it does not hold, and getDataBinder treats 0 as unknown.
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

  private static final int LAYOUT_ITEMWORDLISTWORD = 56;

  /**
   * Initial capacity 56 equals the number of entries put below. The array is public and mutable,
   * so any code that can reach it can change which layouts resolve.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Each resource id must appear once. A second put for the same key would silently replace the
    // earlier internal id.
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
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wordlist_word, LAYOUT_ITEMWORDLISTWORD);
  }

  // Creates the binding for internal layout ids 1 to 50.
  public static ViewDataBinding getDataBinderFirstBlock(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case accepts only the exact tag "layout/<name>_0" for its own layout. Any other tag,
    // including a null one, throws with the received tag in the message, so a view inflated from
    // the wrong layout fails here rather than being bound by the wrong class.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for activity_main is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTACCOUNTINFO: {
        if ("layout/fragment_account_info_0".equals(tag)) {
          return new FragmentAccountInfoBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_account_info is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONLOGIN: {
        if ("layout/fragment_authentication_login_0".equals(tag)) {
          return new FragmentAuthenticationLoginBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_authentication_login is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONSIGNUP: {
        if ("layout/fragment_authentication_sign_up_0".equals(tag)) {
          return new FragmentAuthenticationSignUpBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_authentication_sign_up is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIG: {
        if ("layout/fragment_config_0".equals(tag)) {
          return new FragmentConfigBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGABOUT: {
        if ("layout/fragment_config_about_0".equals(tag)) {
          return new FragmentConfigAboutBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_about is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGACCOUNTDELETION: {
        if ("layout/fragment_config_account_deletion_0".equals(tag)) {
          return new FragmentConfigAccountDeletionBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_account_deletion is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGDEVELOPMENTOPTIONS: {
        if ("layout/fragment_config_development_options_0".equals(tag)) {
          return new FragmentConfigDevelopmentOptionsBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_development_options is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGGUEST: {
        if ("layout/fragment_config_guest_0".equals(tag)) {
          return new FragmentConfigGuestBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_guest is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGINQUIRY: {
        if ("layout/fragment_config_inquiry_0".equals(tag)) {
          return new FragmentConfigInquiryBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_inquiry is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGINQUIRYFEEDBACK: {
        if ("layout/fragment_config_inquiry_feedback_0".equals(tag)) {
          return new FragmentConfigInquiryFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_inquiry_feedback is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGOPENSOURCELIST: {
        if ("layout/fragment_config_open_source_list_0".equals(tag)) {
          return new FragmentConfigOpenSourceListBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_open_source_list is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONFIGUSER: {
        if ("layout/fragment_config_user_0".equals(tag)) {
          return new FragmentConfigUserBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_config_user is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCOPYRIGHTS: {
        if ("layout/fragment_copyrights_0".equals(tag)) {
          return new FragmentCopyrightsBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_copyrights is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTDETAILTHESAURUS: {
        if ("layout/fragment_detail_thesaurus_0".equals(tag)) {
          return new FragmentDetailThesaurusBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_detail_thesaurus is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTDIAGNOSTICTEST: {
        if ("layout/fragment_diagnostic_test_0".equals(tag)) {
          return new FragmentDiagnosticTestBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_diagnostic_test is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTDICTIONARY: {
        if ("layout/fragment_dictionary_0".equals(tag)) {
          return new FragmentDictionaryBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_dictionary is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTDICTIONARYTAB: {
        if ("layout/fragment_dictionary_tab_0".equals(tag)) {
          return new FragmentDictionaryTabBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_dictionary_tab is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTPASSWORDREMINDER: {
        if ("layout/fragment_password_reminder_0".equals(tag)) {
          return new FragmentPasswordReminderBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_password_reminder is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTPROGRESSDIALOG: {
        if ("layout/fragment_progress_dialog_0".equals(tag)) {
          return new FragmentProgressDialogBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_progress_dialog is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTQUERYHISTORY: {
        if ("layout/fragment_query_history_0".equals(tag)) {
          return new FragmentQueryHistoryBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_query_history is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSEARCHHISTORY: {
        if ("layout/fragment_search_history_0".equals(tag)) {
          return new FragmentSearchHistoryBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_search_history is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTVOCABULARYTESTCHART: {
        if ("layout/fragment_vocabulary_test_chart_0".equals(tag)) {
          return new FragmentVocabularyTestChartBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_vocabulary_test_chart is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTVOCABULARYTESTRANKING: {
        if ("layout/fragment_vocabulary_test_ranking_0".equals(tag)) {
          return new FragmentVocabularyTestRankingBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_vocabulary_test_ranking is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTEDIT: {
        if ("layout/fragment_word_list_edit_0".equals(tag)) {
          return new FragmentWordListEditBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_edit is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTEDITDESCRIPTION: {
        if ("layout/fragment_word_list_edit_description_0".equals(tag)) {
          return new FragmentWordListEditDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_edit_description is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTEDITGROUPS: {
        if ("layout/fragment_word_list_edit_groups_0".equals(tag)) {
          return new FragmentWordListEditGroupsBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_edit_groups is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTEDITSENTENCE: {
        if ("layout/fragment_word_list_edit_sentence_0".equals(tag)) {
          return new FragmentWordListEditSentenceBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_edit_sentence is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTFOLDERLIST: {
        if ("layout/fragment_word_list_folder_list_0".equals(tag)) {
          return new FragmentWordListFolderListBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_folder_list is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTGUEST: {
        if ("layout/fragment_word_list_guest_0".equals(tag)) {
          return new FragmentWordListGuestBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_guest is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTSEARCHFOLDER: {
        if ("layout/fragment_word_list_search_folder_0".equals(tag)) {
          return new FragmentWordListSearchFolderBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_search_folder is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLISTWORDLIST: {
        if ("layout/fragment_word_list_word_list_0".equals(tag)) {
          return new FragmentWordListWordListBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_word_list_word_list is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTWORDLIST: {
        if ("layout/fragment_wordlist_0".equals(tag)) {
          return new FragmentWordlistBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for fragment_wordlist is invalid. Received: "));
      }
      case  LAYOUT_ITEMADDWORDGROUP: {
        if ("layout/item_add_word_group_0".equals(tag)) {
          return new ItemAddWordGroupBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_add_word_group is invalid. Received: "));
      }
      case  LAYOUT_ITEMCONCORDANCEHEADER: {
        if ("layout/item_concordance_header_0".equals(tag)) {
          return new ItemConcordanceHeaderBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_concordance_header is invalid. Received: "));
      }
      case  LAYOUT_ITEMCONCORDANCEITEM: {
        if ("layout/item_concordance_item_0".equals(tag)) {
          return new ItemConcordanceItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_concordance_item is invalid. Received: "));
      }
      case  LAYOUT_ITEMCONCORDANCEITEMHEADER: {
        if ("layout/item_concordance_item_header_0".equals(tag)) {
          return new ItemConcordanceItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_concordance_item_header is invalid. Received: "));
      }
      case  LAYOUT_ITEMCONCORDANCETOTALHEADER: {
        if ("layout/item_concordance_total_header_0".equals(tag)) {
          return new ItemConcordanceTotalHeaderBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_concordance_total_header is invalid. Received: "));
      }
      case  LAYOUT_ITEMCONCORDANCETOTALITEM: {
        if ("layout/item_concordance_total_item_0".equals(tag)) {
          return new ItemConcordanceTotalItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_concordance_total_item is invalid. Received: "));
      }
      case  LAYOUT_ITEMCOPYRIGHTS: {
        if ("layout/item_copyrights_0".equals(tag)) {
          return new ItemCopyrightsBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_copyrights is invalid. Received: "));
      }
      case  LAYOUT_ITEMHEADER: {
        if ("layout/item_header_0".equals(tag)) {
          return new ItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_header is invalid. Received: "));
      }
      case  LAYOUT_ITEMINCREMENTAL: {
        if ("layout/item_incremental_0".equals(tag)) {
          return new ItemIncrementalBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_incremental is invalid. Received: "));
      }
      case  LAYOUT_ITEMQUERYHISTORYBOTTOM: {
        if ("layout/item_query_history_bottom_0".equals(tag)) {
          return new ItemQueryHistoryBottomBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_query_history_bottom is invalid. Received: "));
      }
      case  LAYOUT_ITEMQUERYHISTORYITEM: {
        if ("layout/item_query_history_item_0".equals(tag)) {
          return new ItemQueryHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_query_history_item is invalid. Received: "));
      }
      case  LAYOUT_ITEMRANKING: {
        if ("layout/item_ranking_0".equals(tag)) {
          return new ItemRankingBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_ranking is invalid. Received: "));
      }
      case  LAYOUT_ITEMRANKINGTOP: {
        if ("layout/item_ranking_top_0".equals(tag)) {
          return new ItemRankingTopBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_ranking_top is invalid. Received: "));
      }
      case  LAYOUT_ITEMSENTENCE: {
        if ("layout/item_sentence_0".equals(tag)) {
          return new ItemSentenceBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_sentence is invalid. Received: "));
      }
      case  LAYOUT_ITEMSENTENCEADVERTISEMENT: {
        if ("layout/item_sentence_advertisement_0".equals(tag)) {
          return new ItemSentenceAdvertisementBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_sentence_advertisement is invalid. Received: "));
      }
      case  LAYOUT_ITEMTHESAURUS: {
        if ("layout/item_thesaurus_0".equals(tag)) {
          Object viewsWithIds = ItemThesaurusBinding.viewsWithIds;
          // The count 4 must match the number of slots read below, indices 0 to 3. Raising an
          // index without raising the count would read past the array.
          Object[] boundViews = ViewDataBinding.k(view, 4, ItemThesaurusBinding.viewsWithIds);
          // Slot order is fixed per layout: 0 is the root RelativeLayout, 1 and 2 are the text
          // views, 3 is the image view.
          AppCompatImageView imageView = (AppCompatImageView) boundViews[3];
          RelativeLayout layout = (RelativeLayout) boundViews[0];
          TextView firstTextView = (TextView) boundViews[1];
          TextView secondTextView = (TextView) boundViews[2];
          ItemThesaurusBinding binding = new ItemThesaurusBinding(view, layout, firstTextView, secondTextView, component);
          // All 64 bits are set right after construction, before the child tags are cleared.
          binding.dirtyFlags = -1L;
          // The root and both text views have their tags cleared once they are held by the
          // binding. The root's string tag was already checked above.
          binding.layout.setTag(null);
          binding.firstTextView.setTag(null);
          binding.secondTextView.setTag(null);
          binding.m(view);
          // The flag value is replaced under the binding's own lock, after the tag work and before
          // l() is called. Keep that order if steps are added.
          synchronized (binding) {
            binding.dirtyFlags = 2L;
          }
          binding.l();
          return binding;
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_thesaurus is invalid. Received: "));
      }
      case  LAYOUT_ITEMWORD: {
        if ("layout/item_word_0".equals(tag)) {
          return new ItemWordBinding(component, view);
        }
        throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_word is invalid. Received: "));
      }
    }
    // Reached for any id outside 1 to 50. Every id in that range has a case, and each case either
    // returns or throws.
    return null;
  }

  /**
   * The only mapper listed as a dependency is the one from the base-adapters library, so its
   * layouts can be resolved alongside these.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so any layout not registered above gives 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. An unknown layout returns null even when its view
      // has no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 ids.
      int block = (localizedLayoutId - 1) / 50;
      if (block == 0) {
        return getDataBinderFirstBlock(component, view, localizedLayoutId, tag);
      }
      if (block == 1) {
        // Covers internal ids 51 to 56 only. Ids 1 to 50 never reach here because block 0 returns
        // or throws first.
        switch(localizedLayoutId) {
          case  LAYOUT_ITEMWORDEDITEXPLANATION: {
            if ("layout/item_word_edit_explanation_0".equals(tag)) {
              return new ItemWordEditExplanationBinding(component, view);
            }
            throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_word_edit_explanation is invalid. Received: "));
          }
          case  LAYOUT_ITEMWORDEDITSENTENCE: {
            if ("layout/item_word_edit_sentence_0".equals(tag)) {
              return new ItemWordEditSentenceBinding(component, view);
            }
            throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_word_edit_sentence is invalid. Received: "));
          }
          case  LAYOUT_ITEMWORDLISTSEARCHFOLDER: {
            if ("layout/item_word_list_search_folder_0".equals(tag)) {
              Object viewsWithIds = ItemWordListSearchFolderBinding.viewsWithIds;
              // Same count of 4 as the thesaurus item, with slots 0 to 3.
              Object[] boundViews = ViewDataBinding.k(view, 4, ItemWordListSearchFolderBinding.viewsWithIds);
              AppCompatImageView imageView = (AppCompatImageView) boundViews[3];
              // Unlike the thesaurus item, the first text view sits at slot 2 and the second at
              // slot 1. Slot indices belong to each layout and must not be copied between cases.
              TextView firstTextView = (TextView) boundViews[2];
              RelativeLayout layout = (RelativeLayout) boundViews[0];
              TextView secondTextView = (TextView) boundViews[1];
              ItemWordListSearchFolderBinding binding = new ItemWordListSearchFolderBinding(view, layout, firstTextView, secondTextView, component);
              // All bits are set before the child tags are cleared, as in the thesaurus case.
              binding.dirtyFlags = -1L;
              binding.layout.setTag(null);
              binding.firstTextView.setTag(null);
              binding.secondTextView.setTag(null);
              // Store the binding on its root view.
              view.setTag(2131296458, binding);
              // The lock and the value 2 follow the same order as the thesaurus case: after the
              // tag is stored on the root, before l().
              synchronized (binding) {
                binding.dirtyFlags = 2L;
              }
              binding.l();
              return binding;
            }
            throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_word_list_search_folder is invalid. Received: "));
          }
          case  LAYOUT_ITEMWORDLISTMORE: {
            if ("layout/item_wordlist_more_0".equals(tag)) {
              return new ItemWordlistMoreBinding(component, view);
            }
            throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_wordlist_more is invalid. Received: "));
          }
          case  LAYOUT_ITEMWORDLISTWEB: {
            if ("layout/item_wordlist_web_0".equals(tag)) {
              return new ItemWordlistWebBinding(component, view);
            }
            throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_wordlist_web is invalid. Received: "));
          }
          case  LAYOUT_ITEMWORDLISTWORD: {
            if ("layout/item_wordlist_word_0".equals(tag)) {
              return new ItemWordlistWordBinding(component, view);
            }
            throw new IllegalArgumentException(StringHelper.withPrefix(tag, "The tag for item_wordlist_word is invalid. Received: "));
          }
        }
      }
    }
    // Null means the layout id is not one of the 56 registered here, so other mappers may be asked
    // instead.
    return null;
  }

  /**
   * Variant for a layout given as several root views. The first view's tag is what gets checked.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array yields null before any lookup, so views[0] below is always in range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout whose first view has no tag throws. Otherwise every path ends in null,
    // because no layout in this mapper is built from several roots here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
