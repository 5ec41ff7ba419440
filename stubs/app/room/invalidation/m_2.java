// Stand-in declaration: a second short name for Room's RoomDatabase; its members are in z0.m_2.
package app.room.invalidation;

public abstract class m_2 extends z0.m_2 {
}
