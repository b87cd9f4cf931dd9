package app.insurance

enum class ProductCategory {
    alt_paa_vann, andre_dyr, andre_kjoretoy, arbeidsmaskiner, barn, bil, bygg_og_installasjoner, diverse_garantier,
    hest, hund, hus_og_innbo, hus_og_innbo_2, industri_og_landbruksmaskiner, katt, medlem, mobiltelefon_etc,
    moped_og_veteransykkel, naringsmaskiner, person_og_ulykke, personal, produksjonsdyr, reise, skole_og_organisasjoner,
    store_biler, storre_kjoretoy, tilhenger, transport, ukjent, ulykke_og_livsforsikring, verdigjenstander, veteranbil
}
