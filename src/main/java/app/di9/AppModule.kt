package app.di9

import org.koin.dsl.module

/**
 * Модуль Koin с зависимостями авторизации.
 * Определения описаны в [AppModuleDefinition].
 */
val appModule = module { AppModuleDefinition(this) }
