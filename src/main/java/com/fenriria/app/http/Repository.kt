/*
 * A singleton that takes all its behavior from BaseRepository.
 */
package com.fenriria.app.http

import com.fenriria.app.http.repository.BaseRepository

object Repository : BaseRepository() {
}
