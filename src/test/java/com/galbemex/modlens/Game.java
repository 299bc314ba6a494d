package com.galbemex.modlens;

import example.ModLensExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** The example's world on a fresh game directory, played line by line as a player would. */
public final class Game {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ModLensExample example;
    public final String start;

    public Game(Path gameDirectory) {
        example = new ModLensExample(gameDirectory.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        // Playing no lines drains what startup printed into start, so later calls never see it.
        start = play();
    }

    /** Plays the lines and returns what they printed. */
    public String play(String... lines) {
        for (String line : lines) {
            example.run(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        // Reset so each call returns only what its own lines printed.
        output.reset();
        return printed;
    }
}
