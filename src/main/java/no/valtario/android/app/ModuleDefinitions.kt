/*
 * Registers the app's stores, HTTP plumbing, services, view models and repositories with a
 * Koin-style container. Each entry builds one BeanDefinition and passes it to declareDefinition,
 * together with the module held by the supplied ModuleDsl. Every entry takes its scope from that
 * same ModuleDsl, so the caller decides where all of them live. Each entry pairs a primary type
 * with a definition object that supplies the instance, and with a Kind. Singleton entries give one
 * shared instance per scope, and Factory entries give a new one per lookup. String and Retrofit
 * are each registered twice and are told apart only by qualifiers from AppModule.
 */
package no.valtario.android.app

import com.google.gson.Gson

import app.pension.AuthStateStore
import app.pension.SecurePreferences
import app.pension.UserPreferences

import app.navigation.CookieJarImpl

import core.CacheProvider

import remote.ApiService

import settings.SettingsStore

import session.SessionStore

import okhttp3.OkHttpClient

import kb.BeanDefinition
import org.koin.core.definition.Kind

import nb.ModuleDsl
import nb.declareDefinition

import oauth.DevicesCsrfService
import oauth.OpenIDAuthorizationService

import retrofit2.Retrofit

import no.valtario.android.api.GenericRepository
import no.valtario.android.api.aktivitet.AktiviteterRepository
import no.valtario.android.api.anbefalinger.AnbefalingerRepository
import no.valtario.android.api.csrf.CsrfRepository
import no.valtario.android.api.csrf.CsrfService
import no.valtario.android.api.devices.DevicesRepository
import no.valtario.android.api.devices.DevicesService
import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.api.kunde.KundeRepository
import no.valtario.android.api.norskpensjon.NorskEvtevioRepository
import no.valtario.android.api.norskpensjon.NorskEvtevioService
import no.valtario.android.api.oauth.OauthRepository
import no.valtario.android.api.poliser.AccountDetailsService
import no.valtario.android.api.poliser.CachedPoliserService
import no.valtario.android.api.poliser.PoliserRepository
import no.valtario.android.api.poliser.VerdiutviklingService
import no.valtario.android.api.valrafen.ValrafenRepository
import no.valtario.android.api.prognoser.PrognoserRepository
import no.valtario.android.api.ringmeg.RingMegRepository
import no.valtario.android.api.systemmessages.SystemMessagesRepository
import no.valtario.android.api.systemmessages.SystemMessagesService
import no.valtario.android.api.travelcard.TravelCardRepository
import no.valtario.android.api.travelinsurance.AddTravelInsuranceRepository
import no.valtario.android.api.utbytte.UtbytteRepository
import no.valtario.android.api.utbytte.UtbytteService
import no.valtario.android.viewmodels.AccountDetailsViewModel
import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import no.valtario.android.viewmodels.AktiviteterViewModel
import no.valtario.android.viewmodels.AnbefalingerViewModel
import no.valtario.android.viewmodels.InsuranceCoverageViewModel
import no.valtario.android.viewmodels.InsuranceDetailsViewModel
import no.valtario.android.viewmodels.InsuranceViewModel
import no.valtario.android.viewmodels.KundeutbytteViewModel
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import no.valtario.android.viewmodels.PensionAccountViewModel
import no.valtario.android.viewmodels.PoliserViewModel
import no.valtario.android.viewmodels.ValrafenViewModel
import no.valtario.android.viewmodels.TransactionsViewModel
import no.valtario.android.viewmodels.TravelCardViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel
import no.valtario.android.viewmodels.VerdiutviklingViewModel

/**
 * Implementing Function1 with an operator invoke lets this object be passed wherever a (ModuleDsl)
 * -> Unit block is expected, or called directly as ModuleDefinitions(dsl). It holds no state of
 * its own, so invoking it on another ModuleDsl repeats the same declarations there.
 */
internal object ModuleDefinitions : Function1<ModuleDsl, Unit> {
    /**
     * Runs the declarations in a fixed sequence, each a separate declareDefinition call targeting
     * module.module. In this file every Factory entry passes a single false to module.options and
     * every Singleton entry passes two, so a new entry should copy the options call from a
     * neighbour of the same Kind. No entry lists secondary types, so each is found only by its
     * primary type, plus its qualifier where one is set. A lookup by an interface or supertype of
     * a registered class finds nothing here.
     */
    override operator fun invoke(module: ModuleDsl): Unit {
        // DevicesService is a Factory, so each lookup gets a new instance from
        // DevicesServiceDefinition. Because its qualifier is null, it is found by type alone, and
        // a second unqualified DevicesService entry in the same scope would share its key.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = DevicesService::class,
                qualifier = null,
                definition = DevicesServiceDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // DevicesCsrfService also comes out fresh per lookup. Its definition is the
        // DevicesCsrfServiceFactory object itself rather than an instance property, and both forms
        // fit the definition parameter.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = DevicesCsrfService::class,
                qualifier = null,
                definition = DevicesCsrfServiceFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // SettingsStore is a Factory, unlike the preference and auth stores below. Each consumer
        // holds its own SettingsStore object, so anything that must be seen across consumers can't
        // live only in one instance's fields.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = SettingsStore::class,
                qualifier = null,
                definition = SettingsStoreDefinition.instance,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // From here the stores are Singletons: one SecurePreferences instance serves every
        // requester in the scope, so any state it keeps is shared by all of them.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = SecurePreferences::class,
                qualifier = null,
                definition = SecurePreferencesDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // UserPreferences comes from UserPreferencesDefinition.instance. As a Singleton, a change
        // made through one holder's reference is visible to every other holder, because they share
        // the object.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = UserPreferences::class,
                qualifier = null,
                definition = UserPreferencesDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // AuthStateStore is shared the same way, so all consumers in the scope see one auth state
        // object. Switching it to Kind.Factory would give each consumer a separate copy.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = AuthStateStore::class,
                qualifier = null,
                definition = AuthStateStoreDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // ApiService is one shared instance. This entry names no Retrofit or qualifier, so any
        // link to the qualified Retrofit entries below is made by its definition object, not here.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = ApiService::class,
                qualifier = null,
                definition = ApiServiceDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // One OkHttpClient serves the whole scope, so every component that resolves OkHttpClient
        // gets the same client object, along with its single connection pool and whatever
        // configuration it was built with.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = OkHttpClient::class,
                qualifier = null,
                definition = HttpClientDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // CookieJarImpl is registered under its concrete class and as a Singleton, so all
        // resolvers share one cookie jar object. Asking for any supertype instead of CookieJarImpl
        // finds nothing here.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = CookieJarImpl::class,
                qualifier = null,
                definition = CookieJarDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // One Gson serves every consumer, so JSON handled through the injected instance is read
        // and written with the same configuration everywhere.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = Gson::class,
                qualifier = null,
                definition = GsonDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // CacheProvider is shared as well, so every consumer in the scope works against the same
        // cache object.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = CacheProvider::class,
                qualifier = null,
                definition = CacheProviderDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // String is too broad a type to register bare, so this base URL is keyed by
        // AppModule.baseUrlQualifier. A lookup for String that names no qualifier will not reach
        // it.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = String::class,
                qualifier = AppModule.baseUrlQualifier,
                definition = BaseUrlDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // A second String singleton can exist beside the first only because it carries a different
        // qualifier, evtevioBaseUrlQualifier. If the two qualifiers were equal, both entries would
        // share one key and clash.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = String::class,
                qualifier = AppModule.evtevioBaseUrlQualifier,
                definition = EvtevioBaseUrlDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // Retrofit is likewise registered twice. This one is keyed by evtevioRetrofitQualifier, so
        // an injection point must name that qualifier to receive it rather than the konsern one.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = Retrofit::class,
                qualifier = AppModule.evtevioRetrofitQualifier,
                definition = EvtevioRetrofitDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // OpenIDAuthorizationService is one shared instance for the scope. Nothing in this entry
        // names a Retrofit or base URL qualifier.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = OpenIDAuthorizationService::class,
                qualifier = null,
                definition = OpenIDAuthorizationServiceDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // The second Retrofit is keyed by konsernRetrofitQualifier. With two qualified Retrofit
        // entries and no unqualified one, a plain request for Retrofit finds no match among these
        // definitions.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = Retrofit::class,
                qualifier = AppModule.konsernRetrofitQualifier,
                definition = KonsernRetrofitDefinition.instance,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // CachedPoliserService is a Singleton, so one object, and any data it holds, is reused by
        // every consumer. As a Factory, each consumer would get a separate object and nothing
        // would carry over between them.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = CachedPoliserService::class,
                qualifier = null,
                definition = CachedPoliserServiceDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // AccountDetailsService is one shared instance per scope, registered under its own class
        // only.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = AccountDetailsService::class,
                qualifier = null,
                definition = AccountDetailsServiceDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // VerdiutviklingService is also one shared instance. It completes the group of Singletons
        // taken from the poliser package.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = VerdiutviklingService::class,
                qualifier = null,
                definition = VerdiutviklingServiceDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // GenericRepository switches back to Factory, so each requester gets its own repository
        // object. Any Singleton entries it resolves are still the shared instances.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = GenericRepository::class,
                qualifier = null,
                definition = GenericRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // SystemMessagesService is a Factory, unlike the poliser services above, so each lookup
        // yields a new object.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = SystemMessagesService::class,
                qualifier = null,
                definition = SystemMessagesServiceDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // SessionStore is a Singleton, so session data held in it is the same object for every
        // consumer in the scope.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = SessionStore::class,
                qualifier = null,
                definition = SessionStoreDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // NorskEvtevioService is one shared instance. Its entry names no qualifier, so nothing
        // here ties it to the evtevio-qualified URL or Retrofit entries.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = NorskEvtevioService::class,
                qualifier = null,
                definition = NorskEvtevioServiceDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // UtbytteService is one shared instance for the scope. UtbytteRepository, declared last in
        // this file, is a Factory.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = UtbytteService::class,
                qualifier = null,
                definition = UtbytteServiceDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // The view model entries are first built into a local value and then declared on the
        // following line. The module ends up with the same entry as if the BeanDefinition were
        // passed inline.
        val insuranceDetailsViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = InsuranceDetailsViewModel::class,
            qualifier = null,
            definition = InsuranceDetailsViewModelDefinition,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        // Without this call the InsuranceDetailsViewModel definition above would be built but
        // never added to the module, and resolving that view model would find nothing.
        declareDefinition(module.module, insuranceDetailsViewModelBean)
        // Every view model entry here is a Factory, so this container itself never hands back a
        // previously made InsuranceCoverageViewModel.
        val insuranceCoverageViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = InsuranceCoverageViewModel::class,
            qualifier = null,
            definition = InsuranceCoverageViewModelDefinition,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, insuranceCoverageViewModelBean)
        // PensionAccountViewModel follows the same build-then-declare pattern, with per-lookup
        // lifetime and the single-argument options.
        val pensionAccountViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = PensionAccountViewModel::class,
            qualifier = null,
            definition = PensionAccountViewModelDefinition,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, pensionAccountViewModelBean)
        // UserDetailsViewModel gets a new instance per lookup, from the
        // UserDetailsViewModelDefinition object.
        val userDetailsViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = UserDetailsViewModel::class,
            qualifier = null,
            definition = UserDetailsViewModelDefinition,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, userDetailsViewModelBean)
        // The definition is the InsuranceViewModelFactory object itself. The word Factory in its
        // name is separate from Kind.Factory, and only the Kind sets the per-lookup lifetime.
        val insuranceViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = InsuranceViewModel::class,
            qualifier = null,
            definition = InsuranceViewModelFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, insuranceViewModelBean)
        // KundeutbytteViewModel is per-lookup as well. Its definition is passed as an object
        // rather than through an instance property.
        val kundeutbytteViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = KundeutbytteViewModel::class,
            qualifier = null,
            definition = KundeutbytteViewModelFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, kundeutbytteViewModelBean)
        // AktiviteterViewModel is built per lookup, from AktiviteterViewModelFactory.
        val aktiviteterViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = AktiviteterViewModel::class,
            qualifier = null,
            definition = AktiviteterViewModelFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, aktiviteterViewModelBean)
        // AnbefalingerViewModel is registered the same way, with no qualifier, so its type alone
        // identifies it.
        val anbefalingerViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = AnbefalingerViewModel::class,
            qualifier = null,
            definition = AnbefalingerViewModelFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, anbefalingerViewModelBean)
        // PoliserViewModel is per-lookup while the poliser services above are Singletons. The two
        // lifetimes are chosen independently in this file.
        val poliserViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = PoliserViewModel::class,
            qualifier = null,
            definition = PoliserViewModelFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, poliserViewModelBean)
        // From TravelCardViewModel on, most view model definitions are read through an instance
        // property of their definition object, while the kind and options stay the Factory ones.
        val travelCardViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = TravelCardViewModel::class,
            qualifier = null,
            definition = TravelCardViewModelDefinition.instance,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, travelCardViewModelBean)
        // AddTravelInsuranceViewModel is per-lookup, from
        // AddTravelInsuranceViewModelDefinition.instance.
        val addTravelInsuranceViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = AddTravelInsuranceViewModel::class,
            qualifier = null,
            definition = AddTravelInsuranceViewModelDefinition.instance,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, addTravelInsuranceViewModelBean)
        // NorskEvtevioConsentViewModel is per-lookup although NorskEvtevioService above is a
        // Singleton. Each lifetime is set by its own entry.
        val norskEvtevioConsentViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = NorskEvtevioConsentViewModel::class,
            qualifier = null,
            definition = NorskEvtevioConsentViewModelDefinition.instance,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, norskEvtevioConsentViewModelBean)
        // ValrafenViewModel gets a new instance per lookup. ValrafenRepository further down is a
        // Factory too.
        val valrafenViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = ValrafenViewModel::class,
            qualifier = null,
            definition = ValrafenViewModelDefinition.instance,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, valrafenViewModelBean)
        // AccountDetailsViewModel is per-lookup while AccountDetailsService is shared, so each new
        // view model object doesn't imply a new service object.
        val accountDetailsViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = AccountDetailsViewModel::class,
            qualifier = null,
            definition = AccountDetailsViewModelDefinition.instance,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, accountDetailsViewModelBean)
        // VerdiutviklingViewModel follows the same per-lookup pattern as the view models around
        // it.
        val verdiutviklingViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = VerdiutviklingViewModel::class,
            qualifier = null,
            definition = VerdiutviklingViewModelDefinition.instance,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        declareDefinition(module.module, verdiutviklingViewModelBean)
        // TransactionsViewModel closes the view model block. Its definition is passed as an
        // object, not through an instance property.
        val transactionsViewModelBean = BeanDefinition(
            scopeQualifier = module.scope,
            primaryType = TransactionsViewModel::class,
            qualifier = null,
            definition = TransactionsViewModelDefinition,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
            options = module.options(false)
        )
        // This is the last view model declaration. The entries after it return to services and
        // repositories.
        declareDefinition(module.module, transactionsViewModelBean)
        // CsrfService is a Singleton, while CsrfRepository further down is a Factory, so every new
        // repository object is created alongside the one shared service instance.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = CsrfService::class,
                qualifier = null,
                definition = CsrfServiceDefinition,
                kind = Kind.Singleton,
                secondaryTypes = emptyList(),
                options = module.options(false, false)
            )
        )
        // Every repository entry from here to the end is a Factory with a null qualifier and
        // single-argument options, so each lookup creates a new repository object.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = PoliserRepository::class,
                qualifier = null,
                definition = PoliserRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // AktiviteterRepository is created per lookup and found by its type alone.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = AktiviteterRepository::class,
                qualifier = null,
                definition = AktiviteterRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // RingMegRepository is registered the same way as its neighbours: Factory, no qualifier,
        // no secondary types.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = RingMegRepository::class,
                qualifier = null,
                definition = RingMegRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // AnbefalingerRepository is created per lookup.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = AnbefalingerRepository::class,
                qualifier = null,
                definition = AnbefalingerRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // PrognoserRepository is created per lookup, from PrognoserRepositoryDefinition.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = PrognoserRepository::class,
                qualifier = null,
                definition = PrognoserRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // KundeRepository is a Factory, so no repository state carries over from one lookup to the
        // next.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = KundeRepository::class,
                qualifier = null,
                definition = KundeRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // ValrafenRepository is created per lookup.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = ValrafenRepository::class,
                qualifier = null,
                definition = ValrafenRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // TravelCardRepository is created per lookup, from TravelCardRepositoryDefinition.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = TravelCardRepository::class,
                qualifier = null,
                definition = TravelCardRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // SystemMessagesRepository is a Factory, as is SystemMessagesService above, so neither of
        // them is shared between lookups.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = SystemMessagesRepository::class,
                qualifier = null,
                definition = SystemMessagesRepositoryDefinition,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // From here on the repository definitions are objects named with Factory rather than
        // Definition. They are passed the same way, and Kind.Factory still sets the lifetime.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = AddTravelInsuranceRepository::class,
                qualifier = null,
                definition = AddTravelInsuranceRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // InsuranceRepository is created per lookup, from InsuranceRepositoryFactory.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = InsuranceRepository::class,
                qualifier = null,
                definition = InsuranceRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // NorskEvtevioRepository is a Factory, while NorskEvtevioService above is a Singleton.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = NorskEvtevioRepository::class,
                qualifier = null,
                definition = NorskEvtevioRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // CsrfRepository is created per lookup, from CsrfRepositoryFactory.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = CsrfRepository::class,
                qualifier = null,
                definition = CsrfRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // DevicesRepository is a Factory, matching DevicesService at the top of the list.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = DevicesRepository::class,
                qualifier = null,
                definition = DevicesRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // OauthRepository is created per lookup, from OauthRepositoryFactory.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = OauthRepository::class,
                qualifier = null,
                definition = OauthRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
        // UtbytteRepository is the last entry, so invoke returns once it has been declared. If any
        // earlier declareDefinition call throws, the entries after it are never declared.
        declareDefinition(
            module.module,
            BeanDefinition(
                scopeQualifier = module.scope,
                primaryType = UtbytteRepository::class,
                qualifier = null,
                definition = UtbytteRepositoryFactory,
                kind = Kind.Factory,
                secondaryTypes = emptyList(),
                options = module.options(false)
            )
        )
    }
}
