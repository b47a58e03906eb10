package com.huawei.hms.jos.games.player;

/**
 * Stand-in for HMS Games' player.
 */
public final class Player {
    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
