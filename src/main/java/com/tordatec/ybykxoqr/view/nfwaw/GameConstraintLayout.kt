/*
 * A plain ConstraintLayout, inflatable from XML through its two-argument constructor.
 */
package com.tordatec.ybykxoqr.view.nfwaw

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class GameConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)
