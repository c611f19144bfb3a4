/*
 * Callbacks NewsPresenter drives: loading state, loaded news, or failure.
 */
package com.torvoto.features.news

import com.torvoto.network.api.models.NewsItem

interface NewsView {
    fun setLoading(loading: Boolean)
    fun showNews(news: List<NewsItem>)
    fun showError()
}
