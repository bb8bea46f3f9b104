/*
 * Finds, by reflection over generic superclasses, which BaseUcViewModel subclass a screen class
 * names as a type argument, walking up the hierarchy until one is found.
 */
package com.bralatec.baseui.viewmodel

import java.lang.reflect.ParameterizedType

/**
 * The view model class a base screen is declared with: the first type argument that is a
 * BaseUcViewModel class, looked up from [clazz] through its superclasses.
 */
internal fun viewModelClassOf(clazz: Class<*>): Class<out BaseUcViewModel> {
    var current: Class<*>? = clazz
    while (current != null) {
        // Only a superclass written with type arguments is a ParameterizedType; a plain superclass
        // is passed over and the walk moves up.
        val type = current.genericSuperclass
        if (type is ParameterizedType) {
            for (argument in type.actualTypeArguments) {
                // Type variables and nested parameterized types are not Class instances and are
                // skipped; for Screen extending Base<MyBinding, MyViewModel>, MyBinding fails the
                // check and MyViewModel is returned.
                if (argument is Class<*> && BaseUcViewModel::class.java.isAssignableFrom(argument)) {
                    @Suppress("UNCHECKED_CAST")
                    return argument as Class<out BaseUcViewModel>
                }
            }
        }
        current = current.superclass
    }
    // Reached when the walk passes Object, whose superclass is null.
    throw IllegalStateException("${clazz.name} declares no BaseUcViewModel type argument")
}
