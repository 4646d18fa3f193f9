/*
 * Defines two Compose dialogs on the platform Dialog window: a spinner-only loading dialog and a
 * title with cancel and OK texts. The loading dialog ignores dismiss requests, so the caller
 * closes it by ceasing to compose it. The continue dialog sends back-press, outside-tap and cancel
 * through one callback.
 */
package org.alrenia.foxyvpn.base.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.alrenia.foxyvpn.R

@Composable
fun LoadingDialog(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.orange)
) {

    // remember keeps one no-op lambda across recompositions; back press or outside taps do
    // nothing, so the dialog stays until removed from composition.
    Dialog(onDismissRequest = remember { {} }) {
        CircularProgressIndicator(color = color)
    }
}

@Composable
fun ContinueDialog(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.orange),
    title: String,
    cancelButtonText: String,
    okButtonText: String,
    onDismissRequest: () -> Unit,
    onOkClick: () -> Unit
) {

    // Back press and outside taps reach the same onDismissRequest as the cancel text.
    Dialog(onDismissRequest = onDismissRequest) {
        // Clip comes before background so the white fill gets rounded corners; padding last insets
        // the content within that fill.
        Column(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(14.dp)
                )
                .background(Color.White)
                .padding(14.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
            // SpaceBetween pins the cancel text to the left edge and the OK text to the right.
            Row(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.clickable(onClick = onDismissRequest),
                    text = cancelButtonText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )
                // Tapping OK only calls onOkClick; the dialog stays shown until the caller stops
                // composing it.
                Text(
                    modifier = Modifier.clickable(onClick = onOkClick),
                    text = okButtonText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
    }
}
