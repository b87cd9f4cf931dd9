package kb

import kotlin.reflect.KClass
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier

// Koin 3.0's BeanDefinition/Options, the form ModuleDefinitions was compiled against (Koin 3.1.6's BeanDefinition takes no
// options and has no Options type); nb.declareDefinition declares it with Koin 3.1.6's DSL, which takes the type from T
// and puts it in the module's root scope
class BeanDefinition<T>(
    scopeQualifier: Qualifier?,
    primaryType: KClass<*>,
    val qualifier: Qualifier?,
    val definition: Definition<T>,
    val kind: Kind,
    secondaryTypes: List<KClass<*>>,
    val options: Options
)

/**
 * When true, Koin builds the definition at start instead of on first use.
 */
class Options(val isCreatedAtStart: Boolean)
