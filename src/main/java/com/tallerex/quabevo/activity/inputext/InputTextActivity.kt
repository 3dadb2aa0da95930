/*
 * Shows a full-screen text editor that gets a character limit, line limit, starting text and hint
 * through intent extras, and returns the typed text for RenderActivity's input-text request. start
 * builds the intent. onCreate reads the extras into fields, attaches a watcher that reruns
 * updateCounters on every edit, and posts work that fills the field and shows the keyboard. The
 * presenter reports keyboard height, which slides the edit panel up, and it is closed in
 * onDestroy. The limits are only displayed: going past them recolors the counters, but confirm
 * still returns the text.
 */
package com.tallerex.quabevo.activity.inputext

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.InputTextBinding
import app.common.core.widget.keyboard.InputTextPresenter
import app.common.core.widget.keyboard.KeyboardUtils
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.render.RenderActivity

class InputTextActivity : BaseActivity<InputTextBinding>() {
    /**
     * Created on first use, which is normally setupKeyboardListener in onCreate; onDestroy calls
     * close on it, so it is created there if onCreate returned early.
     */
    val presenter by lazy { InputTextPresenter(this) }

    /**
     * These defaults match the fallbacks in readIntentExtras, and both limits drive only the
     * counter labels and colors.
     */
    private var maxLength = 10
    private var maxLines = 2
    private var hint = ""
    private var content = ""

    companion object {
        val sizeKey = "key_size"
        val maxLineKey = "key_maxLine"
        val hintKey = "key_hint"
        val contentKey = "key_content"

        /**
         * Extra under which the confirmed text is returned in the result intent.
         */
        val resultKey = "key_result"

        /**
         * size becomes the character limit and maxLine the line limit; the caller gets the result
         * in onActivityResult under RenderActivity.REQUEST_CODE_INPUT_TEXT.
         */
        fun start(activity: Activity, size: Int, maxLine: Int, content: String, hint: String) {
            val intent = Intent(activity, InputTextActivity::class.java)
            intent.putExtra(sizeKey, size)
            intent.putExtra(maxLineKey, maxLine)
            intent.putExtra(contentKey, content)
            intent.putExtra(hintKey, hint)

            activity.startActivityForResult(intent, RenderActivity.REQUEST_CODE_INPUT_TEXT)
        }
    }

    override fun createBinding(): InputTextBinding {
        return InputTextBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes before any view setup, so none of the listeners below are attached for this
        // instance.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        setupKeyboardListener()
        // Posted so the presenter start and the keyboard request run after onCreate returns, not
        // during it.
        binding.root.post {
            presenter.start()
            clearText()
        }
        readIntentExtras()
        setupTextWatcher()
        // Fills the counters once for the starting field, because the watcher fires only on later
        // edits.
        updateCounters()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.close()
    }

    fun bindClickListeners() {
        // Clicks are disabled for 500 ms after each tap to ignore repeated taps
        val confirmView: View = binding.editTextLayout.tvConfirm
        confirmView.setOnClickListener {
            confirmView.isClickable = false
            val data = Intent()
            // Returns the field's current text even when it is over either limit.
            data.putExtra(resultKey, binding.editTextLayout.inputText.text.toString())
            setResult(Activity.RESULT_OK, data)
            KeyboardUtils.hideKeyboard(binding.editTextLayout.inputText)
            finish()
            confirmView.postDelayed({ confirmView.isClickable = true }, 500L)
        }
        val backView: View = binding.ivBack
        backView.setOnClickListener {
            backView.isClickable = false
            onBackPressed()
            backView.postDelayed({ backView.isClickable = true }, 500L)
        }
    }

    fun readIntentExtras() {
        maxLength = intent.getIntExtra(sizeKey, 10)
        maxLines = intent.getIntExtra(maxLineKey, 2)
        hint = intent.getStringExtra(hintKey) ?: ""
        // Missing string extras become empty strings, so hint and content are never null.
        content = intent.getStringExtra(contentKey) ?: ""
    }

    fun setupTextWatcher() {
        val inputField = binding.editTextLayout.inputText
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit recomputes the counters, including the setText calls made from code.
            override fun afterTextChanged(s: Editable?) {
                updateCounters()
            }
        })
        // Posted so the hint, text and cursor are set after this setup finishes; the cursor goes
        // to the end of the preset content.
        inputField.post {
            inputField.hint = hint
            inputField.setText(content)
            inputField.setSelection(content.length)
        }
    }

    fun setupKeyboardListener() {
        presenter.setKeyboardListener { keyboardHeight, _ ->
            if (keyboardHeight <= 0) {
                binding.editTextLayout.root.animate()
                    .translationY(0f)
            } else {
                binding.editTextLayout.root.animate()
                    .translationY(-keyboardHeight.toFloat())
            }
        }
    }

    fun clearText() {
        binding.editTextLayout.inputText.setText("")
        KeyboardUtils.showKeyboard(binding.editTextLayout.inputText)
    }

    /**
     * Both counts come from the field's text: for "ab\ncd" the labels read 5 and 2, because the
     * newline counts as a character.
     */
    fun updateCounters() {
        val inputText = binding.editTextLayout.inputText.text.toString()
        val lineCount = countLines(inputText)
        binding.editTextLayout.tvCharCount.text = "${inputText.length}"
        binding.editTextLayout.tvLineCount.text = "$lineCount"
        binding.editTextLayout.tvMaxChars.text = "/$maxLength"
        binding.editTextLayout.tvMaxLines.text = "/$maxLines"

        binding.tvCenter.text = inputText
        // Update colors based on limits
        if (inputText.length > maxLength) {
            binding.editTextLayout.tvCharCount.setTextColor(Color.parseColor("#F77062"))
        } else {
            binding.editTextLayout.tvCharCount.setTextColor(Color.parseColor("#B3FFFFFF"))
        }
        if (lineCount > maxLines) {
            binding.editTextLayout.tvLineCount.setTextColor(Color.parseColor("#F77062"))
        } else {
            binding.editTextLayout.tvLineCount.setTextColor(Color.parseColor("#B3FFFFFF"))
        }
    }

    /**
     * Counts newline characters plus one, removing one newline per loop pass: empty text gives 1,
     * and "a\nb\n" gives 3 because a trailing newline starts a new line.
     */
    fun countLines(text: String): Int {
        var lines = 1
        var remaining = text
        while (remaining.contains("\n")) {
            lines++
            remaining = remaining.replaceFirst("\n", "")
        }
        return lines
    }
}
