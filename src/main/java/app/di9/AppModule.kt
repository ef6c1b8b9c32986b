package app.di9

import statekeeper.StateKeeperUtils

/**
 * Модуль Koin с зависимостями авторизации.
 * Определения описаны в [AppModuleDefinition].
 */
val appModule = StateKeeperUtils.buildModule(AppModuleDefinition)
