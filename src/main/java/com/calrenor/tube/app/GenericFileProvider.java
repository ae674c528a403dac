package com.calrenor.tube.app;

/**
 * Generic File provider.
 */
public class GenericFileProvider extends b.h.e.b
{
}
