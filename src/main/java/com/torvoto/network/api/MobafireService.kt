/*
 * Service interface with no endpoints declared.
 */
package com.torvoto.network.api

interface MobafireService
