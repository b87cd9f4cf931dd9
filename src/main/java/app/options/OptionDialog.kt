/*
 * Shows a modal single-choice dialog with a heading, a list of radio options, and back and OK
 * buttons. showOptionDialog hosts optionDialogBody inside a Dialog and routes dismissal and the
 * back button to onCancel. The body keeps the pending choice in remembered local state, starting
 * from selectedOption. Tapping a radio button or its label only changes that state. onConfirm
 * receives the current choice only when OK is pressed.
 */
package app.options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import theme.radioButtonColor

import no.valtario.android.R

@Composable
fun <T> showOptionDialog(
    title: String,
    selectedOption: DialogOption<T>,
    options: Array<DialogOption<T>>,
    onConfirm: (DialogOption<T>) -> Unit,
    onCancel: () -> Unit,
    backButtonText: String = stringResource(R.string.defaults_back_button_title),
    okButtonText: String = stringResource(R.string.defaults_ok_button_title),
) {
    // Dismissing the dialog (tapping outside or pressing system back, as DialogProperties() allows
    // by default) calls onCancel, the same handler as the back button.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(),
        content = {
            optionDialogBody(
                title = title,
                options = options,
                selectedOption = selectedOption,
                onSelect = remember(onConfirm) {
                    {
                        // This lambda is remembered against onConfirm, so the same callback
                        // instance is reused across recompositions until onConfirm changes.
                        onConfirm(it)
                    }
                },
                onCancel = remember(onCancel) {
                    {
                        onCancel()
                    }
                },
                backButtonText = backButtonText,
                okButtonText = okButtonText,
            )
        },
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun <T> optionDialogBody(
    title: String,
    options: Array<DialogOption<T>>,
    selectedOption: DialogOption<T>,
    onSelect: (DialogOption<T>) -> Unit,
    onCancel: () -> Unit,
    backButtonText: String,
    okButtonText: String,
) {
    // The choice is kept locally until the OK button passes it on
    val selectedState = remember {
        // Remembered without a key, so selectedOption is read once. A later change to that
        // parameter does not reset the choice while the dialog stays composed.
        mutableStateOf(selectedOption)
    }

    Surface(
        modifier = Modifier
            .wrapContentHeight()
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
    ) {
        Column(Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = 20.dp, end = 8.dp, bottom = 4.dp)) {

            // The title is marked as a heading for accessibility services. Its 24dp start padding
            // lines it up with the radio buttons below.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 24.dp)
                    .semantics { heading() },
                style = MaterialTheme.typography.h6
            )

            Spacer(Modifier.height(12.dp))

            LazyColumn {
                // Builds one row per option by index. An empty array leaves only the title,
                // spacers and buttons.
                items(options.size) { index ->
                    val option = options[index]
                    // Merging descendants makes the row one accessibility node, so the radio
                    // button and its description are announced together.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .semantics(mergeDescendants = true) {},
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The radio button and the label share this handler, so tapping either
                        // selects the option. It only assigns state and confirms nothing.
                        val onClick = { selectedState.value = option }
                        // The checked row is found by equality with the stored selection. If
                        // selectedOption equals no entry in options, no row starts checked. Both
                        // colors are radioButtonColor, so checked and unchecked buttons differ
                        // only by the filled dot.
                        RadioButton(
                            selected = selectedState.value == option,
                            onClick = onClick,
                            modifier = Modifier
                                .padding(start = 24.dp)
                                .size(20.dp)
                                .semantics { contentDescription = option.displayName },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = radioButtonColor,
                                unselectedColor = radioButtonColor,
                            ),
                        )
                        Spacer(Modifier.width(24.dp))
                        // The label is hidden from accessibility because the radio button already
                        // carries displayName as its description, so the name is not read twice.
                        Text(
                            text = option.displayName,
                            modifier = Modifier
                                .wrapContentSize()
                                .clickable(onClick = onClick)
                                .semantics { invisibleToUser() },
                        )
                    }
                }
            }

            Spacer(Modifier.height(12.dp))

            // Buttons are end-aligned, with back first and OK last, each 48dp tall with 12dp
            // horizontal padding.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {

                textButton(
                    modifier = Modifier
                        .height(48.dp)
                        .wrapContentWidth(),
                    onClick = onCancel,
                    text = backButtonText,
                    contentPadding = PaddingValues(horizontal = 12.dp),
                )

                // selectedState is read at click time, so the option most recently tapped goes to
                // onSelect and then to onConfirm. The dialog stays shown until the caller stops
                // composing it.
                textButton(
                    modifier = Modifier
                        .height(48.dp)
                        .wrapContentWidth(),
                    onClick = { onSelect(selectedState.value) },
                    text = okButtonText,
                    contentPadding = PaddingValues(horizontal = 12.dp),
                )

            }
        }
    }
}
