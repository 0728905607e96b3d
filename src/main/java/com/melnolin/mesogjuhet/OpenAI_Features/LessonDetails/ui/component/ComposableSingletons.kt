/*
 * Holds reusable composable values for a chat input area and a chat list, each kept once in a val
 * so every use refers to the same instance. The input group supplies two button labels, a clear
 * icon, a no-subscription notice and a send icon. The list group supplies a centered spinner item.
 * Strings and most colors are looked up from app resources when the composable runs, so they
 * follow the current configuration.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

object ComposableSingletons {
    object ChatInputViewKt {

        /**
         * The RowScope receiver lets this fill a row-based content slot, as Material buttons take;
         * its label is white, while textButtonContent below is purple.
         */
        internal val enterTextButtonContent: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.enter_your_text_here),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.h6,
            )
        }

        /**
         * Differs from enterTextButtonContent only in the string resource and the color; the h6
         * style is the same.
         */
        internal val textButtonContent: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.text),
                color = colorResource(R.color.back_purple),
                style = MaterialTheme.typography.h6,
            )
        }

        /**
         * Takes no receiver, so it fits plain icon slots; the 24dp size is fixed here, not by the
         * caller.
         */
        internal val clearIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Close, contentDescription = "Clear Message",
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.white)
            )
        }


        /**
         * Gray is a fixed Color constant, not a resource, so unlike the other colors here it does
         * not follow resource overrides.
         */
        internal val noSubscriptionText: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.no_subscription), color = Color.Gray)
        }


        /**
         * At 40dp it is larger than the 24dp clear icon; like it, its contentDescription is a
         * hardcoded English string, not a resource.
         */
        internal val sendIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.Send,
                contentDescription = "Send Message",
                modifier = Modifier.size(40.dp),
                tint = colorResource(R.color.back_purple)
            )
        }


    }


    object ChatListKt {

        // Loading indicator shown as a list item while a reply is pending
        internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp), contentAlignment = Alignment.Center) {
                // colorResource can only be called during composition, so the tint is resolved
                // inside the lambda.
                val tint = colorResource(R.color.back_purple)
                // The spinner is 24dp; the full-width Box centers it horizontally and the 20dp top
                // padding separates it from the item above.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = tint
                )
            }
        }



    }


}
