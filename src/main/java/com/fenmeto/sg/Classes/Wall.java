/*
 * Pairs an AndEngine rectangle with a static Box2D body. The constructor builds only the
 * rectangle, and createBody must be called afterwards to shape the body from it and link the two
 * through a physics connector. Until then the body is null, so setBodyUserData does nothing.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.ui.activity.BaseGameActivity;

public class Wall {

    PhysicsWorld mPhysicsWolrd;
    /**
     * Density 1, elasticity 0 and friction 5, so objects do not bounce off the wall and grip it
     * strongly.
     */
    final FixtureDef PLAYER_FIX = PhysicsFactory.createFixtureDef(1, 0, 5);
    Rectangle wallRect;
    Body body;

    public Rectangle getWallRect() {
        return wallRect;
    }

    public void setWallRect(Rectangle wallRect) {
        this.wallRect = wallRect;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public PhysicsWorld getmPhysicsWolrd() {
        return mPhysicsWolrd;
    }

    public void setmPhysicsWolrd(PhysicsWorld mPhysicsWolrd) {
        this.mPhysicsWolrd = mPhysicsWolrd;
    }

    public FixtureDef getPLAYER_FIX() {
        return PLAYER_FIX;
    }

    public Wall(float pX, float pY, float width, float height, BaseGameActivity activity) {
        wallRect = new Rectangle(pX, pY, width, height, activity.getVertexBufferObjectManager());
    }

    /**
     * The connector is registered with position and rotation updates turned off, so the rectangle
     * stays where the constructor placed it.
     */
    public void createBody(PhysicsWorld physicsWorld) {
        mPhysicsWolrd = physicsWorld;
        body = PhysicsFactory.createBoxBody(mPhysicsWolrd, wallRect, BodyDef.BodyType.StaticBody, PLAYER_FIX);
        mPhysicsWolrd.registerPhysicsConnector(new PhysicsConnector(wallRect, body, false, false));
    }

    public void setBodyUserData(Object object) {
        if (body != null) {
            body.setUserData(object);
        }
    }

}
