/*
 * A callback interface that declares no methods of its own.
 */
package com.vallenix.tutor.live.engine;

public interface IStorageCallback
{
}
