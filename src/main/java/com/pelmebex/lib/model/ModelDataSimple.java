package com.pelmebex.lib.model;

/**
 * Base of a model data object that the game server sends whole (Gson, short keys).
 */
public abstract class ModelDataSimple {
}
