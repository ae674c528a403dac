/*
 * Constant extension lists read by the downloads list and its tests. Matching is a case-sensitive
 * substring test, so "/d/a.mp3.part" counts as audio and "CLIP.MP4" counts as nothing.
 */
package com.calrenor.tube.app;

/**
 * Dotted file extensions, matched as substrings of a path.
 */
public class MediaExtensions {
    public static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    public static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg"};
    public static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    /** Stripped from a file name shown in the downloads list. */
    public static final String[] STRIP_SUFFIXES = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov",
            ".mp3", ".m4a", ".aac", ".wav", ".ogg", ".jpeg", ".jpg", ".png", ".gif", ".webp"};
}
