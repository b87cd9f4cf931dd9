package app.core

/** What an [app.io.Opener] opens. */
interface Handle
