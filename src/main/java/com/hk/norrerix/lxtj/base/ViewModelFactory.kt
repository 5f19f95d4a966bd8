/*
 * Finds which BaseViewModel subclass a host class names as a generic type argument, then gets that
 * view model from the owner's ViewModelStore. create calls findViewModelClass, which climbs the
 * host's class chain and asks findFromType about each parameterized supertype. The class it finds
 * sets both the store key and what the factory is asked to build. A host with no concrete view
 * model type among its supertypes makes resolution throw.
 */
package com.hk.norrerix.lxtj.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.lifecycle.ViewModelStoreOwner

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ViewModelFactory {

    fun <VM : BaseViewModel> create(owner: ViewModelStoreOwner, host: Any): VM {
        val viewModelClass = findViewModelClass(host.javaClass)
        // 按 ViewModelProvider 的默认 key 从 ViewModelStore 中取出已有实例，没有则用工厂创建
        val factory =
            when (owner) {
                is HasDefaultViewModelProviderFactory -> (owner.defaultViewModelProviderFactory)
                else -> NewInstanceFactory.instance
            }
        val canonicalName =
            viewModelClass.canonicalName
                ?: throw IllegalArgumentException(
                    "Local and anonymous classes can not be ViewModels"
                )
        // This is the key ViewModelProvider.get(Class) would build, so fetching by class alone
        // reaches the same stored instance.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"

        // ViewModelProvider reuses the instance kept under this key (re-querying the factory), or
        // creates one (keyed factories get the key too) and puts it in the store, clearing a
        // replaced instance.
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(owner, factory).get(key, viewModelClass) as VM
    }

    /**
     * 向上遍历类继承链（父类及接口），解析出 ViewModel 泛型实参。
     */
    private fun findViewModelClass(hostClass: Class<*>): Class<out BaseViewModel> {
        // The nearest class wins. For each class, its superclass type is checked before its
        // directly declared interfaces, and interfaces inherited by those interfaces are never
        // visited.
        var cls: Class<*>? = hostClass
        while (cls != null) {
            findFromType(cls.genericSuperclass)?.let { return it }
            for (itf in cls.genericInterfaces) {
                findFromType(itf)?.let { return it }
            }
            cls = cls.superclass
        }
        throw IllegalStateException("无法解析 ViewModel 泛型: ${hostClass.name}")
    }

    private fun findFromType(type: Type?): Class<out BaseViewModel>? {
        if (type !is ParameterizedType) return null
        for (arg in type.actualTypeArguments) {
            // Type variables and wildcards map to null and are skipped. A supertype written as
            // Base<T> therefore yields nothing, and the search moves on.
            val raw = when (arg) {
                is Class<*> -> arg
                is ParameterizedType -> arg.rawType as? Class<*>
                else -> null
            }
            if (raw != null && BaseViewModel::class.java.isAssignableFrom(raw)) {
                @Suppress("UNCHECKED_CAST")
                return raw as Class<out BaseViewModel>
            }
        }
        return null
    }
}
