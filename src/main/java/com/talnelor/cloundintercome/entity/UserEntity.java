package com.talnelor.cloundintercome.entity;

/**
 * The signed-in user as LoginUserManager keeps it.
 */
public class UserEntity {
}
