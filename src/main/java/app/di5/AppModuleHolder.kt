package app.di5

import container.ComponentHost as Module

object AppModuleHolder {
    /**
     * Must be assigned before any moduleOf delegate is read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appModule: Module
}
