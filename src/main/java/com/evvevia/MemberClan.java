package com.evvevia;

/**
 * A member of a clan: the group member fields only.
 */
public class MemberClan extends MemberGroup {
}
