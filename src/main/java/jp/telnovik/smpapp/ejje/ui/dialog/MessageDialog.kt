/*
 * Builds an AlertDialog whose title, message and button labels each come from either a literal
 * string or a string resource ID stored in the arguments. onCreateDialog resolves each pair with
 * getTextArgument and adds a part only when it resolves. It attaches listeners that carry the
 * caller's requestId.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import listeners.MessageCancelListener
import listeners.MessageNegativeClickListener
import listeners.MessagePositiveClickListener

/**
 * Alertダイアログを表示するフラグメント
 *
 * 仕様：
 * このダイアログはタイトル、メッセージ、ポジティブ、ネガティブボタンを持ちます。
 *  割り当てるDialogListenerは、requestId 値に基づいて、どの dialog インスタンスに基づいているかを識別します。(requestId は引数として、ダイアログを作成する static メソッドに渡されます。)
 *
 */
class MessageDialog : DialogFragment() {

    companion object {
        /**
         * For example, newInstance(requestId = 5, positiveId = R.string.ok) leaves titleId,
         * messageId and negativeId at -1 and message null, so the dialog shows only an OK button
         * whose listener receives 5.
         */
        fun newInstance(
                requestId: Int,
                titleId: Int = -1,
                message: String? = null,
                messageId: Int = -1,
                positiveId: Int,
                negativeId: Int = -1
        ): MessageDialog {
            val args = Bundle().apply {
                putInt("requestId", requestId)
                putString("title", null)
                putString("message", message)
                putString("positive", null)
                putString("negative", null)
                // The key is spelled titleID here and in onCreateDialog; the two must match or the
                // title is lost.
                putInt("titleID", titleId)
                putInt("messageId", messageId)
                putInt("positiveId", positiveId)
                putInt("negativeId", negativeId)
                // Always true here, so dialogs from newInstance can be cancelled and always get
                // the cancel listener.
                putBoolean("cancelable", true)
            }

            return MessageDialog().apply {
                arguments = args
            }
        }
    }

    private fun getTextArgument(bundle: Bundle, textKey: String, resIdKey: String): String? {
        bundle.getString(textKey)?.also {
            return it
        }

        // A negative ID such as the -1 defaults means no text, and null is also returned when the
        // fragment has no context.
        if (bundle.getInt(resIdKey) >= 0) {
            return context?.getString(bundle.getInt(resIdKey))
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
        val ctx = context!!
        val arguments = this.arguments!!

        val builder = AlertDialog.Builder(ctx)

        val requestId = arguments.getInt("requestId") // Get the ID that was passed in when the dialog was created.  We use this as our dialog listener callback ID.

        getTextArgument(arguments, "title", "titleID")?.let {
            builder.setTitle(it)
        }
        getTextArgument(arguments, "message", "messageId")?.let {
            builder.setMessage(it)
        }
        getTextArgument(arguments, "positive", "positiveId")?.let {
            val positiveListener = MessagePositiveClickListener(this@MessageDialog, requestId)
            builder.setPositiveButton(it, positiveListener)
        }
        getTextArgument(arguments, "negative", "negativeId")?.let {
            val negativeListner = MessageNegativeClickListener(this@MessageDialog, requestId)
            builder.setNegativeButton(it, negativeListner)
        }

        // Cancelling by the back key or an outside tap reports through MessageCancelListener with
        // the same requestId as the buttons.
        val cancelable = arguments.getBoolean("cancelable")
        builder.setCancelable(cancelable)
        if(cancelable) {
            builder.setOnCancelListener(MessageCancelListener(this@MessageDialog, requestId))
        }

        return builder.create()
    }
}
