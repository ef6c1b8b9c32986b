package catalogtest

import org.koin.dsl.module

/**
 * Empty: what it held (the content API and the menu's repository, the host's application, context
 * and Crashlytics) now comes from the program's module list (FeatureModule) and
 * authtest.AuthTestKoin. Kept only while other areas' tests still pass it in.
 */
val catalogTestModule = module { }
