/*
 * Shows a consent dialog with agree and disagree buttons and six tappable, coloured agreement
 * titles inside its body text. onCreate joins the fixed parts into one string, trims it, and lays
 * a ClickableSpan and a ForegroundColorSpan over each title at offsets computed from part lengths.
 * The titles alternate between clickedZcxy and clickedYsxy on the OnListener. Each tap reads the
 * listener when it happens, so setOnListener can be called before or after showing. While the
 * listener is null, taps do nothing.
 */
package com.tordatec.ybykxoqr.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.tordatec.dnf.ybykxoqr.R

class SplashDialog(context: Context) : Dialog(context, R.style.tran_dialog) {

    private var onListener: OnListener? = null

    /**
     * Color.parseColor reads this for every link span in onCreate. It must be a valid colour
     * string such as "#RRGGBB" before the first show, or parsing throws IllegalArgumentException.
     */
    var link_color = "#1572F5"

    fun setOnListener(onListener: OnListener?) {
        this.onListener = onListener
    }

    /**
     * Every tappable title in the body calls either clickedZcxy or clickedYsxy, and the two
     * buttons call the agree and disagree callbacks.
     */
    interface OnListener {
        /**
         * 不同意
         */
        fun disagreeBtnClicked()

        fun agreeBtnClicked()

        /**
         * 隐私协议
         */
        fun clickedYsxy()

        /**
         * 注册服务协议
         */
        fun clickedZcxy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_dialog)
        this.setCanceledOnTouchOutside(false)


        // Views can be looked up only after setContentView, and each tap goes to whatever listener
        // is set at that moment.
        findViewById<TextView>(com.tordatec.ybykxoqr.R.id.agree_btn).setOnClickListener {
            onListener?.agreeBtnClicked()
        }

        findViewById<TextView>(com.tordatec.ybykxoqr.R.id.disagree_btn).setOnClickListener {
            onListener?.disagreeBtnClicked()
        }


        val parts = arrayOf<String>("              感谢您信任并使用！\n重视您的个人信息和隐私保护，为了更好地保障您的个人权益。在您使用我们的产品前，请务必审慎阅读",
            "《周转备用金用户注册服务协议》", "与", "《周转备用金用户隐私协议》", "内的所有条款，尤其是：\n",
            "\n1、我们将依据", "《周转备用金用户注册服务协议》", "及", "《周转备用金用户隐私协议》",
            "来帮助您了解我们在收集、使用、存储和共享您个人信息的情况及您享有的相关权利。\n\n2、在您使用周转备用金观看服务时，我们将收集您的设备信息、操作日志及浏览记录等信息。\n\n3、在您使用周转备用金及其它内容上传、分享、评论、收藏等服务时，我们需要获取您设备的相机权限、相册权限、位置权限。\n\n您可以阅读完整的",
            "《周转备用金用户注册服务协议》", "和", "《周转备用金用户隐私协议》")
        val buffer = StringBuffer()
        // The bound covers all 13 elements of parts. An element added without raising it would be
        // dropped from the text.
        for (i in 0..12) {
            buffer.append(parts[i])
        }

        findViewById<TextView>(com.tordatec.ybykxoqr.R.id.content_tv).text = buffer.toString()
        // The text is read back from the TextView so that trimming and span offsets work on
        // exactly what the view holds.
        val content: CharSequence = findViewById<TextView>(com.tordatec.ybykxoqr.R.id.content_tv).text.toString()
        // trim leading and trailing characters <= ' '
        var startAt = -1
        // Trims characters at or below a space from both ends. For example, the leading spaces of
        // parts[0] are removed, so span offsets count from the trimmed text.
        var stopAt = -1
        var i = 0
        var i1 = content.length - 1
        var checkIfTrailing = false
        while (i1 >= i) {
            val aChar = content[if (!checkIfTrailing) i else i1]
            val isSpace = aChar.code <= 0x20
            if (!checkIfTrailing) {
                if (!isSpace) {
                    startAt = i
                    checkIfTrailing = true
                } else {
                    i++
                }
            } else {
                if (!isSpace) {
                    stopAt = i1
                    break
                }
                i1--
            }
        }
        // Empty or all-blank text leaves i equal to content.length, so both markers end as -1 and
        // trimmed becomes an empty string.
        if (i == content.length) {
            startAt = -1
            stopAt = -1
        }
        val isValid: Boolean = startAt != -1 && stopAt != -1
        val trimmed: CharSequence = if (isValid) {
            content.subSequence(startAt, stopAt + 1)
        } else {
            ""
        }


        val span = SpannableString(trimmed.toString())

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onListener?.clickedZcxy()
            }
        }
        //周转备用金用户注册服务协议
        var start: Int = parts[0].length - parts[1].length + 1
        var end: Int = parts[0].length + 1
        span.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置点击         
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(link_color)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) //设置文字颜色

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onListener?.clickedYsxy()
            }
        }
        //周转备用金用户隐私协议
        start = parts[0].length + 1 + 2 - 1
        end = parts[0].length + parts[1].length
        span.setSpan(clickableSpan1, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置点击         
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(link_color)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) //设置文字颜色

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onListener?.clickedZcxy()

            }
        }
        // start sums to parts[0].length + 35, where parts[6] begins in the trimmed text (-14 + 15
        // + 1 + 13 + 12 + 8). end is 15 further on, which covers the 15 characters of parts[6].
        start = parts[0].length + parts[1].length + parts[2].length + parts[3].length + 1 + 5
        end = parts[0].length + parts[1].length + parts[2].length + parts[3].length + parts[4].length + 1 + 8
        span.setSpan(clickableSpan2, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置点击          
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(link_color)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) //设置文字颜色

        val clickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onListener?.clickedYsxy()
            }
        }

        // start sums to parts[0].length + 51, just past parts[6] and the one-character parts[7].
        // end adds the 13 characters of parts[8].
        start = parts[0].length + parts[1].length + parts[2].length + parts[3].length + 1 + 4 + 8 + 9
        end =
            parts[0].length + parts[1].length + parts[2].length + parts[3].length + parts[4].length + 1 + 7 + 15
        span.setSpan(clickableSpan3, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置点击         
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(link_color)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) //设置文字颜色

        val clickableSpan4 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onListener?.clickedZcxy()
            }
        }
        // The last three spans are measured back from the end. parts[12] ends without whitespace, so
        // trimming never shifts them.
        start = span.length - (parts[10].length + parts[11].length + parts[12].length)
        // end stops before parts[11] and parts[12], 14 characters together, so this span covers
        // exactly parts[10].
        end = span.length - (parts[11].length + parts[12].length)
        span.setSpan(clickableSpan4, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置点击         
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(link_color)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) //设置文字颜色

        val clickableSpan5 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onListener?.clickedYsxy()
            }
        }
        // This span covers parts[12], the 13-character last element, up to the very end of the
        // text.
        start = span.length - parts[12].length
        end = span.length
        span.setSpan(clickableSpan5, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) //设置点击          
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(link_color)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) //设置文字颜色

        findViewById<TextView>(com.tordatec.ybykxoqr.R.id.content_tv).text = span
        // LinkMovementMethod routes taps to the ClickableSpans. Without it the titles would be
        // coloured but would not respond to taps.
        findViewById<TextView>(com.tordatec.ybykxoqr.R.id.content_tv).movementMethod = LinkMovementMethod.getInstance()


    }

    override fun show() {
        super.show()
    }
}
