package org.alrenia.foxyvpn.ui.baseui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.ui.theme.AppTheme

/**
 * Rounded button with white bold text on the given background color.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // The modifier goes to the Button only. The corner radius is fixed at 18dp for every caller.
    Button(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        // Narrow side padding, so that a label fits whole in a third of the screen's width.
        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 8.dp)
    ) {
        // The text is always white whatever backgroundColor is, so callers must pass a dark enough
        // color. With one line and the default clipping, a long label is cut off rather than
        // wrapped.
        Text(
            text = text,
            color = colorResource(R.color.white),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme.typography.latoBold
        )
    }
}
