package nb

import kb.BeanDefinition
import kb.Options
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

// Koin 3.0's module DSL receiver (module, root scope, makeOptions) as ModuleDefinitions calls it, on a Koin 3.1.6 Module
class ModuleDsl(val module: Module) {
    /**
     * Always null, so definitions declared through this receiver land in the root scope.
     */
    val scope: Qualifier? = null

    /**
     * Only createdAtStart is carried into the Options.
     */
    fun options(override: Boolean, createdAtStart: Boolean = false) = Options(createdAtStart)
}

/**
 * Singletons keep their created-at-start flag; every other kind becomes a factory, built anew on
 * each request.
 */
inline fun <reified T> declareDefinition(module: Module, bean: BeanDefinition<T>) {
    if (bean.kind == Kind.Singleton) module.single(bean.qualifier, bean.options.isCreatedAtStart, bean.definition)
    else module.factory(bean.qualifier, bean.definition)
}
