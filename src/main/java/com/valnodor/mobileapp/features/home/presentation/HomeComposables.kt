/*
 * Renders the home child stack. childContent wraps ChildContentLambda, which casts each created
 * child's instance to HomeComponent.Child and draws the feature screen matching its variant. Each
 * branch calls composer.L with its own integer before drawing and composer.D after it, and runs
 * the screen through runComposable on that composer.
 */
package com.valnodor.mobileapp.features.home.presentation

import androidx.compose.runtime.Composer
import app.beauty2.BeautyServicesUi
import androidx.compose.ui.Modifier
import bridge.runComposable
import app.orders.events.Screen
import garmelix.GarmeLixPlainList
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsScreen
import com.valnodor.mobileapp.features.content.presentation.news.NewsScreen
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsContent
import compose.ComposableLambdaInstance
import com.arkivanov.decompose.Child
import androidx.compose.runtime.D
import androidx.compose.runtime.L

object HomeComposables {
    /**
     * Built once when the object initialises, and the same instance serves every child that is
     * rendered.
     */
    val childContent =  ComposableLambdaInstance(
        key = -532446744,
        tracked = false,
        block = ChildContentLambda
    )

    object ChildContentLambda : Function3<Child.Created<*, *>, Composer?, Int, Unit> {
        override fun invoke(
            child: Child.Created<*, *>,
            composer: Composer?,
            changed: Int
        ) {
            // If a child instance is not a HomeComponent.Child, this cast throws
            // ClassCastException, so the stack must hold only these variants.
            when (val component = child.instance as HomeComponent.Child) {
                is HomeComponent.Child.Main -> {
                    // composer!! throws on a null composer before anything is drawn; once it
                    // passes, the later composer?.D() call always finds a composer.
                    composer!!.L(-1807405941)
                    composer.runComposable { Screen(component.component) }
                    composer?.D()
                }

                is HomeComponent.Child.BeautyServices -> {
                    composer!!.L(-1807410863)
                    // No screen in this renderer is given a modifier of its own.
                    composer.runComposable { BeautyServicesUi.Render(component.component) }
                    composer?.D()
                }

                is HomeComponent.Child.Shops -> {
                    composer!!.L(-1807401304)
                    composer.runComposable { ShopsContent(component.component) }
                    composer?.D()
                }

                is HomeComponent.Child.GarmeLix -> {
                    composer!!.L(-1807398736)
                    composer.runComposable { GarmeLixPlainList(component.component) }
                    composer?.D()
                }

                is HomeComponent.Child.Events -> {
                    composer!!.L(-1807408247)
                    composer.runComposable { EventsScreen(component.component) }
                    composer?.D()
                }

                is HomeComponent.Child.News -> {
                    composer!!.L(-1807403577)
                    composer.runComposable { NewsScreen(component.component) }
                    composer?.D()
                }

                else -> {
                    composer!!.L(-194742411)
                    composer?.D()
                }

            }
        }

    }

}
