package app.di5

import app.module.Module

object AppModuleHolder {
    /**
     * Must be assigned before any moduleOf delegate is read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appModule: Module
}
