package com.calrenor.tube.app;

/**
 * Generic File provider.
 */
public class GenericFileProvider extends androidx.core.content.FileProvider
{
}
