/*
 * Holds the paged document list: a Pager with page size 1 over ValrafenPagingSource. The flow is
 * cached in viewModelScope, so loaded pages are shared across re-collection for as long as the
 * view model lives.
 */
package no.valtario.android.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.pension.UserPreferences
import app.valrafen.ValrafenPagingSource
import no.valtario.android.api.kunde.KundeRepository
import no.valtario.android.api.valrafen.ValrafenRepository
import oauth.OpenIDAuthorizationService

class ValrafenViewModel(
    private val valrafenRepository: ValrafenRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService,
    private val kundeRepository: KundeRepository,
    private val valtarioPrefsHandler: UserPreferences
) : ViewModel() {

    // One page is one year of documents (ValrafenPagingSource reads loadSize as years)
    val flow = Pager(PagingConfig(pageSize = 1)) {
        // Paging calls this factory again after each invalidation, and a new source is built each
        // time because an invalidated PagingSource cannot load again.
        ValrafenPagingSource(valrafenRepository, openIDAuthorizationService, kundeRepository)
    }.flow.cachedIn(viewModelScope)
}
