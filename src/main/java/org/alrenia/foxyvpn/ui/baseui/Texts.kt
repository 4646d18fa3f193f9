/*
 * Three composable text helpers give screens a consistent look: a single-line right-aligned value,
 * a centered title and a full-width option row that can be made clickable. Each takes its color
 * from resources and its font from AppTheme.typography; MainText uses the Material3 Text while the
 * other two use the Material Text.
 */
package org.alrenia.foxyvpn.ui.baseui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.ui.theme.AppTheme

/**
 * Fills the width and right-aligns the text, so long values cut off with an ellipsis after one
 * line instead of wrapping.
 */
@Composable
fun MainText(
    text: String,
) =
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(),
        color = colorResource(R.color.white),
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.latoRegular
    )


/**
 * The explicit 18sp size takes precedence over any size in the bold style, and with no width
 * modifier the title only takes its content's width.
 */
@Composable
fun TitleText(
    text: String,
) =
    androidx.compose.material.Text(
        text = text,
        color = colorResource(R.color.white),
        fontSize = 18.sp,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.latoBold
    )


/**
 * Clicks are off by default, so onTextClicked only fires when the caller also passes
 * isClickEnabled = true.
 */
@Composable
fun OptionText(
    modifier: Modifier = Modifier,
    text: String,
    onTextClicked: () -> Unit = {},
    isClickEnabled: Boolean = false
) = run {
    // Remembered so the same source survives recomposition; since indication is null, clicks show
    // no ripple or highlight.
    val source = remember { MutableInteractionSource() }
    // Padding comes before clickable in the chain, so the 14dp above and below the text do not
    // react to taps.
    androidx.compose.material.Text(
        text = text,
        modifier = modifier
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .clickable(
                interactionSource = source,
                indication = null,
                enabled = isClickEnabled,
                onClick = { onTextClicked() }
            ),
        color = colorResource(R.color.biege),
        style = AppTheme.typography.latoRegular
    )
}
